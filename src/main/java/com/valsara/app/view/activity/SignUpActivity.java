/*
 * Four-page sign-up flow built on the onboarding base: name, email, password and invite code
 * pages, whose listeners copy their fields into signUpRequest. Passing the last page has each
 * reached page save its input and adds the notification setting and push token. It then posts the
 * new user to the device API. On success it records the login and opens the tab screen with
 * IsFromSignUp set.
 */
package com.valsara.app.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.view.fragment.onboard.CreatePasswordFragment;
import com.valsara.app.view.fragment.onboard.EmailFragment;
import com.valsara.app.view.fragment.onboard.InviteCodeFragment;
import com.valsara.app.view.fragment.onboard.NameFragment;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.galberia.auth.LoginResponse;
import com.galberia.auth.UserProfile;
import com.galberia.network.request.feedback.LoginRequest;

import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;

public class SignUpActivity extends BaseOnboardActivity {

    /**
     * Collects the fields reported by the four page listeners and is wrapped in a LoginRequest for
     * createUser.
     */
    UserProfile signUpRequest = new UserProfile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

                // Pages up to currentPage save with their completed flag: a page left by
                // completePageAndNext passes true, and one left by onNext or validateCurrentPage
                // passes false.
                if (i <= currentPage) {
                    page.fragment.saveInput(page.completed);
                }
            }

            //pn enabled
            signUpRequest.setMarketingPnSubscription(
                 NotificationManagerCompat.from(this)
                    .areNotificationsEnabled());
            signUpRequest.setGcmToken(PizzaFactoryApplication.preferences.getString("gcm_token"));
            LoginRequest request = new LoginRequest(signUpRequest);

            galberiaService.getDeviceApi().createUser(request, new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                    hideProgress();
                    if (response.isSuccessful()) {
                        PizzaFactoryApplication.preferences.putBoolean("is_logged_in", true);
                        Intent intent = new Intent(SignUpActivity.this, TabActivity.class);
                        // Only NEW_TASK is set, unlike login, so earlier activities in the task
                        // are not cleared.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("IsFromSignUp", true);
                        startActivity(intent);
                        finish();
                    } else {
                        // A failed request shows the server's error and leaves the user on the
                        // last page with the collected input, so advancing again retries.
                        UiHelper.showErrorDialog(SignUpActivity.this,
                                AppUtils.getErrorMessage(response.errorBody()));
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    hideProgress();
                    UiHelper.showErrorDialog(SignUpActivity.this, t.getMessage());
                }
            });
        } else {
            UiHelper.showErrorDialog(this, getString(R.string.no_internet));
        }
    }

    public void addPages() {
        OnboardPage namePage = new OnboardPage();
        namePage.fragment = instantiateFragment(NameFragment.class.getName());
        namePage.fragment.listener = new OnboardResultListener() {
            @Override
            public void onResult(Object result) {
                UserProfile request = (UserProfile) result;
                // The name page reports first and last name together.
                signUpRequest.setFirstName(request.getFirstName());
                signUpRequest.setLastName(request.getLastName());
            }
        };
        pages.add(namePage);
        OnboardPage emailPage = new OnboardPage();
        emailPage.fragment = instantiateFragment(EmailFragment.class.getName());
        emailPage.fragment.listener = new OnboardResultListener() {
            @Override
            public void onResult(Object result) {
                UserProfile request = (UserProfile) result;
                signUpRequest.setEmail(request.getEmail());
            }
        };
        pages.add(emailPage);

        OnboardPage passwordPage = new OnboardPage();
        passwordPage.fragment = instantiateFragment(CreatePasswordFragment.class.getName());
        passwordPage.fragment.listener = new OnboardResultListener() {
            @Override
            public void onResult(Object result) {
                UserProfile request = (UserProfile) result;
                signUpRequest.setPassword(request.getPassword());
            }
        };
        pages.add(passwordPage);
        OnboardPage invitePage = new OnboardPage();
        invitePage.fragment = instantiateFragment(InviteCodeFragment.class.getName());
        // Only the invite page is marked skippable; the other three keep the default false.
        invitePage.skippable = true;
        invitePage.fragment.listener = new OnboardResultListener() {
            @Override
            public void onResult(Object result) {
                UserProfile request = (UserProfile) result;
                signUpRequest.setInviteCode(request.getInviteCode());
            }
        };
        pages.add(invitePage);

        createDots();
        // With currentPage at -1 the pre-increment opens the name page, and the dots already exist
        // for updateDots.
        showPage(++currentPage, true);
    }
}
