package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.galberia.api.account.AccountSummary;
import com.galberia.app.GalberiaApplication;
import com.galberia.auth.LoginResponse;
import com.galberia.auth.UserProfile;
import com.galberia.component.AppComponent;
import com.galberia.config.AppConfig;
import com.galberia.network.request.feedback.LoginRequest;
import com.valsara.app.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The app's own api2 calls, through the component as the app builds it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyServerApiTest {

    private LoyaltyServer server;
    private AppComponent component;

    @Before
    public void setUp() throws Exception {
        GalberiaApplication app = (GalberiaApplication) RuntimeEnvironment.getApplication();
        // Robolectric's device has no Android ID; every real one does (the device-id header uses it).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549d");
        server = new LoyaltyServer(appString(app, "api_client_id"), appString(app, "api_signing_key"));
        server.start(0);
        component = app.getComponent();
        component.getPreferences().putString("SP_CACHE_SERVER", "http://localhost:" + server.getPort() + "/");
        component.getPreferences().putBoolean("SP_CACHE_IS_SERVER_SAVED", true);
        AppConfig.initServerUrl(app, component.getPreferences());
        server.addUser("ann@example.com", "secret1", "Ann");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logInThenBalanceCountsTheUsersCheckins() {
        server.addCheckin("ann@example.com", 101, 100);
        server.addCheckin("ann@example.com", 102, 60);

        Response<LoginResponse> login = await(cb -> component.getCheckinService().getTransaction(login("secret1"), cb));
        assertTrue(login.isSuccessful());
        assertEquals("Ann", login.body().getUser().getFirstName());

        Response<AccountSummary> balance = await(cb -> component.getOrderService().getAccount(cb));
        assertTrue(balance.isSuccessful());
        assertEquals(2, balance.body().getCheckins().size());
        // 160 points: one threshold of 100 became 10 banked, 60 stay unbanked.
        assertEquals(10.0, balance.body().getAccountBalance().getBankedCurrency(), 0.001);
        assertEquals(60.0, balance.body().getAccountBalance().getUnbankedPoints(), 0.001);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheMessageTheAppShows() {
        Response<LoginResponse> login = await(cb -> component.getCheckinService().getTransaction(login("wrong-one"), cb));
        assertEquals(401, login.code());
        assertEquals("Incorrect email or password", AppUtils.getErrorMessage(login.errorBody()));
    }

    private static String appString(GalberiaApplication app, String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    private static LoginRequest login(String password) {
        UserProfile user = new UserProfile();
        user.setEmail("ann@example.com");
        user.setPassword(password);
        return new LoginRequest(user);
    }

    interface Enqueue<T> {
        void call(Callback<T> callback);
    }

    /** Runs an enqueued call; Retrofit answers on the main looper, so the looper is run meanwhile. */
    private static <T> Response<T> await(Enqueue<T> enqueue) {
        final Object[] result = new Object[1];
        enqueue.call(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                result[0] = response;
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                result[0] = t;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (result[0] instanceof Throwable) throw new AssertionError((Throwable) result[0]);
        assertNotNull("no answer", result[0]);
        @SuppressWarnings("unchecked") Response<T> response = (Response<T>) result[0];
        return response;
    }
}
