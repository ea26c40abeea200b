/*
 * Runs the welcome screen, where the user picks Facebook login, guest entry, email login or
 * sign-up. A Facebook login takes four steps: the button starts the SDK login, loginWithFacebook
 * registers the result callback, and onActivityResult passes the activity result to
 * callbackManager. On success, a Graph "me" request checks the token, then fills the shared
 * userRequest and calls registerWithGalberia. If that backend call succeeds, the screen sets the
 * logged-in flag, logs a registration event, opens TabActivity and finishes itself. Guest, login
 * and sign-up just start their activities; guest entry also finishes this one.
 */
package com.valsara.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.UiHelper;
import com.galberia.app.GalberiaApplication;
import com.galberia.auth.LoginResponse;
import com.galberia.auth.UserProfile;
import com.galberia.component.AppComponent;
import com.galberia.network.request.feedback.LoginRequest;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Entry screen offering Facebook, guest, email login and sign-up; a completed Facebook login is
 * then exchanged for a Galberia session before moving to TabActivity.
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * guestButton, loginButton and signUpButton get no listener in onCreate; guestLogin, login and
     * signUp have the View-parameter signature that layout onClick attributes use.
     */
    Button facebookButton;
    Button guestButton;
    Button loginButton;
    Button signUpButton;


    TextView welcomeText;
    TextView facebookText;

    /**
     * Created in onCreate before any click can happen; onActivityResult feeds it every result,
     * which is how the registered FacebookCallback receives the login outcome.
     */
    CallbackManager callbackManager;
    private AppComponent galberiaService;
    /**
     * Filled in by the Graph callback before registerWithGalberia runs; the same instance is reused
     * if the user retries Facebook login.
     */
    UserProfile userRequest = new UserProfile();


    /**
     * Sends the collected Facebook token and push settings to Galberia; only a successful response
     * marks the user as logged in.
     */
    private void registerWithGalberia() {
        galberiaService.getTransactionApi()
                .connectWithFacebook(new LoginRequest(userRequest), new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        if (response.isSuccessful()) {
                            // TokenWebFragment.reload reads this flag to decide whether to fetch
                            // an ordering token or use the public order URL.
                            PizzaFactoryApplication.preferences.putBoolean("is_logged_in", true);
                            AppEventsLogger logger = AppEventsLogger.newLogger(WelcomeActivity.this);
                            Bundle params = new Bundle();
                            params.putString("fb_registration_method", "email/facebook");
                            // Logged only after the backend accepts the Facebook token, so a
                            // Facebook login the backend rejects records no registration event.
                            logger.logEvent("fb_mobile_complete_registration",params);

                            Intent intent = new Intent(WelcomeActivity.this, TabActivity.class);
                            intent.putExtra("IsFb", true);
                            startActivity(intent);
                            // Finishing removes the welcome screen from the back stack, so Back
                            // from TabActivity does not return here; the same holds in guestLogin.
                            finish();


                        } else {
                            // A non-2xx reply leaves the flag unset and keeps the user here, with
                            // the message taken from the error body.
                            UiHelper.showErrorDialog(WelcomeActivity.this, AppUtils.getErrorMessage(response.errorBody()));
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // Reached on transport failures such as no connection or timeout, not on
                        // HTTP error codes.
                        UiHelper.showErrorDialog(WelcomeActivity.this, t.getMessage());
                    }
                });
    }

    /**
     * Enters the tabs without touching is_logged_in, so whatever value it already holds stays in
     * place.
     */
    public void guestLogin(View v) {
        startActivity(new Intent(this, TabActivity.class));
        finish();
    }

    /**
     * Registers on the LoginManager singleton; the click handler calls this right after starting
     * the login, and the result comes back later through onActivityResult, so the callback is in
     * place before it fires.
     */
    void loginWithFacebook() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                // Errors from the SDK itself are logged and shown as a long toast; a cancelled
                // login does nothing.
                Log.d("FACEBOOK - ", e.getMessage());
                Toast.makeText(WelcomeActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The profile request must complete before the Galberia call, because the error
                // check on its response gates registration.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // A Graph error stops the flow here, so registerWithGalberia is
                                // never called and userRequest keeps whatever it held before.
                                if (response.getError() != null) {
                                    Log.d("FACEBOOK - ", response.getError().getErrorMessage());
                                    Toast.makeText(WelcomeActivity.this, response.getError().getErrorMessage(), Toast.LENGTH_LONG).show();
                                } else {
                                    userRequest.setFacebookAccessToken(loginResult.getAccessToken().getToken());
                                    userRequest.setMarketingPnSubscription(NotificationManagerCompat.from(WelcomeActivity.this).areNotificationsEnabled());
                                    // The push token is read from the app preferences, where it
                                    // must already have been stored under "gcm_token".
                                    userRequest.setGcmToken(PizzaFactoryApplication.preferences.getString("gcm_token"));
                                    registerWithGalberia();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Only id, name and email are requested; the callback uses just the error state,
                // not the returned object.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }
        });
    }

    public void login(View v) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handed to the Facebook callback manager first, so the SDK sees the login
        // result before the normal result handling runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Obtained before any Facebook flow can start, because registerWithGalberia needs it for
        // its API call.
        galberiaService = GalberiaApplication.getInstance().getComponent();
        callbackManager = CallbackManager.Factory.create();
        facebookButton = findViewById(R.id.facebook_button);
        guestButton = findViewById(R.id.guest_button);
        loginButton = findViewById(R.id.login_button);
        signUpButton = findViewById(R.id.signup_button);
        welcomeText = findViewById(R.id.welcome_text);
        facebookText = findViewById(R.id.txt_fb);




        // The layout's default text stays unless the config supplies a non-empty welcome string;
        // the Facebook label below gets the same treatment and also needs a non-null config.
        if (!TextUtils.isEmpty(AppConfig.getWelcomeText()))
            welcomeText.setText(AppConfig.getWelcomeText());
        if (AppConfig.getConfig() != null && !TextUtils.isEmpty(AppConfig.getConfig().getFacebookButtonText())) {
            facebookText.setText(AppConfig.getConfig().getFacebookButtonText());
        }

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for public_profile and email; the email permission is what lets the Graph
                // request return the email field.
                LoginManager.getInstance().logInWithReadPermissions(WelcomeActivity.this, Arrays.asList("public_profile", "email"));
                loginWithFacebook();
            }
        });
    }

    public void signUp(View v) {
        startActivity(new Intent(this, SignUpActivity.class));
    }
}
