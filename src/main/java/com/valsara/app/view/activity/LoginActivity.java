/*
 * Two-page login flow built on the onboarding base: an email page and a password page, whose
 * listeners copy their fields into the shared loginRequest. Advancing past the last page makes
 * onOnboardingComplete have the reached pages save their input, add the stored push token and post
 * the login. On success it records the login and opens the tab screen in a fresh task.
 * requestPasswordReset posts the same loginRequest to the forgot-password endpoint, with whatever
 * email it holds at that point.
 */
package com.valsara.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.view.fragment.onboard.LoginEmailFragment;
import com.valsara.app.view.fragment.onboard.LoginPasswordFragment;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.galberia.api2.TransactionApi;
import com.galberia.auth.LoginResponse;
import com.galberia.auth.UserProfile;
import com.galberia.network.request.feedback.LoginRequest;

import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;

public class LoginActivity extends BaseOnboardActivity {

    /**
     * Collects the fields the page listeners copy in, and is sent wrapped in a LoginRequest for
     * both login and password reset.
     */
    public UserProfile loginRequest = new UserProfile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("Login");
        AnalyticsUtils.logScreenView(this, getString(R.string.ga_Screen_Login));
        // pages must exist before addPages fills and shows them; the capacity of four is only a
        // sizing hint for the two pages added.
        pages = new ArrayList<>(4);
        addPages();
    }

    @Override
    public void onOnboardingComplete() {
        hideKeyboard();
        if (NetworkUtils.isOnline()) {
            showProgress();

            for (int i = 0; i < pages.size(); i++) {
                OnboardPage page = pages.get(i);

                // Only pages up to the current one save, each told whether it was marked
                // completed; arriving here from the last page means currentPage is 1, so both
                // pages save.
                if (i <= currentPage) {
                    page.fragment.saveInput(page.completed);
                }
            }

            TransactionApi service = galberiaService.getTransactionApi();
            // The push token stored under gcm_token is sent with the login.
            loginRequest.setGcmToken(PizzaFactoryApplication.preferences.getString("gcm_token"));
            service.login(new LoginRequest(loginRequest), new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                    hideProgress();
                    if (response.isSuccessful()) {
                        // Login state is recorded before leaving, and a non-empty favourite
                        // location list also adds this user id to fav_location_done.
                        PizzaFactoryApplication.preferences.putBoolean("is_logged_in", true);
                        if (!TextUtils.isEmpty(response.body().getUser().getFavouriteLocationIds())) {
                            PizzaFactoryApplication.preferences.addToStringSet("fav_location_done",
                                    response.body().getUser().getUserId());
                        }
                        Intent intent = new Intent(LoginActivity.this, TabActivity.class);
                        // CLEAR_TASK (with NEW_TASK, which it needs) drops the welcome screen too.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other status shows the server's error text, and no navigation
                        // happens, so the user stays on the password page.
                        UiHelper.showErrorDialog(LoginActivity.this,
                                AppUtils.getErrorMessage(response.errorBody()));
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    hideProgress();
                    UiHelper.showErrorDialog(LoginActivity.this, t.getMessage());
                }
            });
        } else {
            UiHelper.showErrorDialog(this, getString(R.string.no_internet));
        }
    }

    public void addPages() {
        OnboardPage emailPage = new OnboardPage();
        // instantiateFragment first returns an already added fragment tagged with this class name,
        // so an existing instance receives the new listener.
        emailPage.fragment = instantiateFragment(LoginEmailFragment.class.getName());
        emailPage.fragment.listener = new OnboardResultListener() {
            @Override
            public void onResult(Object result) {
                UserProfile request = (UserProfile) result;
                loginRequest.setEmail(request.getEmail());
            }
        };
        pages.add(emailPage);
        OnboardPage passwordPage = new OnboardPage();
        passwordPage.fragment = instantiateFragment(LoginPasswordFragment.class.getName());
        passwordPage.fragment.listener = new OnboardResultListener() {
            @Override
            public void onResult(Object result) {
                UserProfile request = (UserProfile) result;
                loginRequest.setPassword(request.getPassword());
            }
        };
        pages.add(passwordPage);
        // Dots are created before the first showPage because showPage calls updateDots, which
        // indexes one dot per page.
        createDots();
        // currentPage starts at -1, so the pre-increment shows page 0.
        showPage(++currentPage, true);
    }

    public void requestPasswordReset() {
        hideKeyboard();
        showProgress();
        // Sends loginRequest as it stands, so the email must already have been copied in by the
        // email page's listener.
        galberiaService.getTransactionApi().forgotPassword(
                new LoginRequest(loginRequest), new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                        hideProgress();
                        if (response.isSuccessful()) {
                            UiHelper.showTitledDialog(LoginActivity.this,
                                    getString(R.string.password_mailed), "");
                        } else {
                            UiHelper.showErrorDialog(LoginActivity.this,
                                    AppUtils.getErrorMessage(response.errorBody()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        hideProgress();
                        UiHelper.showErrorDialog(LoginActivity.this, t.getMessage());
                    }
                });
    }
}
