package com.valsara.app.view.fragment.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.valsara.app.R;
import com.valsara.app.binding.HelpBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.helper.StoreInfo;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.WebFragment;
import com.galberia.util.DeviceId;

/**
 * Help screen with three actions: FAQ, app feedback email and restaurant feedback email. It
 * registers itself as a sub screen when its view is built.
 */
public class NeedHelpFragment extends BaseFragment {

    private HelpBinding binding;

    //region Events
    private void onRestaurantFeedbackClick(View view) {
        contactSupport();
    }

    private void onAppFeedbackClick(View view) {
        sendAppFeedback();
    }

    private void onFaqClick(View view) {
        openFaq();
    }

    private void onCloseClick(View view) {
        AnalyticsUtils.logItemSelected(getString(R.string.ga_action_NeedHelp));
        // The sub screen is closed before navigating back, so the host leaves sub screen state
        // before the back stack changes.
        host.showNavigation();
        host.navigateBack();
    }
    //endregion

    //region Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is told about the sub screen on every view creation, so each view creation is
        // matched by the close in onCloseClick.
        host.showNavigation();
        // inflates views
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_need_help, container, false);

        binding.navBar.title.setText(R.string.more_menu_item_need_help);
        AnalyticsUtils.logItemSelected(getString(R.string.ga_event_NeedHelp));
        binding.navBar.imageButtonRight.setVisibility(View.VISIBLE);
        // The close button is hidden by default in the shared nav bar and is shown here.
        binding.navBar.imageButtonRight.setOnClickListener(view -> onCloseClick(view));
        binding.faqButton.setOnClickListener(view -> onFaqClick(view));
        binding.appFeedbackButton.setOnClickListener(view -> onAppFeedbackClick(view));
        binding.restaurantFeedbackButton.setOnClickListener(view -> onRestaurantFeedbackClick(view));

        return binding.getRoot();
    }
    //endregion

    /**
     * Opens the FAQ page with the URL from the app config
     */
    void openFaq() {
        AnalyticsUtils.logItemSelected(getString(R.string.ga_event_ViewFAQ));
        String faqUrl = AppConfig.getConfig().getFaqUrl();
        // A null or empty URL shows a retry snackbar instead of opening an empty web page.
        if (faqUrl != null && !faqUrl.isEmpty()) {
            AnalyticsUtils.logItemSelected(getString(R.string.ga_action_ViewFAQ));
            host.showFragment(WebFragment.newInstance(faqUrl, getString(R.string.faq), true, false));
        } else {
            UiHelper.showSnackbar(getString(R.string.please_try_later), binding.getRoot());
        }
    }

    /**
     * Sends an email using the device email clients
     *
     * @param email    Feedback/support email address
     * @param subject  Email subject
     * @param body     Email body
     */
    void sendEmail(String email, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            // The chooser is always shown, even when only one email client is installed.
            startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
        } catch (ActivityNotFoundException ex) {
            // When no app can take the intent, a snackbar is shown instead of crashing.
            UiHelper.showSnackbar(getString(R.string.no_email_clients), binding.getRoot());
        }
    }

    /**
     * Sends app feedback by email using the device email clients
     */
    void sendAppFeedback() {
        // The address is read from the config instance, while contactSupport uses the static
        // AppConfig.getFeedbackEmail.
        String email = AppConfig.getConfig().getSupportEmailAddress();
        // Null, empty or malformed addresses stop here, so sendEmail never gets an unusable
        // recipient.
        if (email == null || email.isEmpty() || !StringUtils.isValidEmail(email)) {
            UiHelper.showSnackbar(getString(R.string.please_try_later), binding.getRoot());
            return;
        }
        // The body carries the email, full name and device id so the report can be matched to the
        // account.
        sendEmail(email, getString(R.string.app_name), AppUtils.buildSupportEmailBody(getContext(), StoreInfo.getEmail(), StoreInfo.getFullName(), DeviceId.getAppGeneratedId(getActivity())));
    }

    /**
     * Sends the contact support email using the device email clients
     */
    void contactSupport() {
        // The check below rejects a missing or invalid address before any intent is built.
        String supportEmail = AppConfig.getFeedbackEmail();
        if (supportEmail == null || supportEmail.isEmpty() || !StringUtils.isValidEmail(supportEmail)) {
            UiHelper.showSnackbar(getString(R.string.please_try_later), binding.getRoot());
            return;
        }
        // The subject and body are the same as in sendAppFeedback; only the source of the address
        // differs.
        sendEmail(supportEmail, getString(R.string.app_name), AppUtils.buildSupportEmailBody(getContext(), StoreInfo.getEmail(), StoreInfo.getFullName(), DeviceId.getAppGeneratedId(getActivity())));
    }
}
