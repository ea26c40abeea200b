/*
 * Collects a star rating and written feedback for a checkin and submits them to the settings API,
 * optionally after sharing the text to a configured Facebook page. onCreateView wires the skip
 * button, the done button and all five stars to the single onClick handler. Star taps store the
 * count in rating through showRating. Done either opens the share dialog, whose success callback
 * submits with the post id, or submits directly, and share results reach that callback only
 * because onActivityResult forwards them to callbackManager. Skip, an empty done, and the OK on
 * the success dialog all clear the back stack and select tab 2.
 */
package com.valsara.app.view.fragment.rewards;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.binding.RatingBaseBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.utils.events.EventBus;
import com.valsara.app.view.fragment.BaseFragment;
import com.galberia.app.GalberiaApplication;
import com.galberia.api.checkin.Checkin;
import com.galberia.network.request.feedback.FeedbackRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class ReviewFragment extends BaseFragment implements View.OnClickListener {

    RatingBaseBinding binding;
    Checkin pointsInfo;
    /**
     * 0 means no star chosen, otherwise 1 to 5; the value is sent unchanged with the feedback.
     */
    int rating;
    private CallbackManager callbackManager;
    ShareDialog shareDialog;

    public ReviewFragment() {
        rating = 0;
    }

    public static ReviewFragment newInstanceFromInfo(Checkin checkin) {
        ReviewFragment fragment = new ReviewFragment();
        fragment.pointsInfo = checkin;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_review, container, false);

        binding.navBar.title.setText("Review us");
        binding.navBar.buttonLeft.setVisibility(View.GONE);
        binding.navBar.buttonRight.setVisibility(View.VISIBLE);
        binding.navBar.buttonRight.setOnClickListener(this);
        binding.navBar.buttonRight.setText("Skip");

        binding.btnDone.setOnClickListener(this);
        binding.rating1.setOnClickListener(this);
        binding.rating2.setOnClickListener(this);
        binding.rating3.setOnClickListener(this);
        binding.rating4.setOnClickListener(this);
        binding.rating5.setOnClickListener(this);

        // Both share objects exist only after the view is created, which onClick relies on.
        shareDialog = new ShareDialog(this);
        callbackManager = CallbackManager.Factory.create();

        return binding.getRoot();
    }

    /**
     * Clears all five stars and the stored rating, so showRating can then light just the chosen
     * count.
     */
    void resetStars() {
        rating = 0;
        binding.rating5.setImageResource(R.drawable.star_off);
        binding.rating4.setImageResource(R.drawable.star_off);
        binding.rating3.setImageResource(R.drawable.star_off);
        binding.rating2.setImageResource(R.drawable.star_off);
        binding.rating1.setImageResource(R.drawable.star_off);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what delivers the share dialog's result to the FacebookCallback
        // registered in onClick.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    void submitFeedback(final String text, final String postId) {

        // perform submit
        hideSoftKeyboard();
        showProgress();
        // pointsInfo must be set through newInstanceFromInfo, since its checkin id is sent as a
        // string. postId is empty when nothing was shared, and the share toggle's state is sent
        // with the rating and text.
        GalberiaApplication.getInstance().getComponent().getSettingsApi().submitFeedback(new FeedbackRequest(GalberiaApplication.getInstance().getClientId(), text, pointsInfo.getCheckinId() + "", rating, "", postId, binding.toggleShare.isChecked()), new Callback<HashMap<String, Long>>() {
            @Override
            public void onResponse(Call<HashMap<String, Long>> call, Response<HashMap<String, Long>> response) {
                // A 401 shows the session expired dialog; any other failure shows the message
                // parsed from the error body.
                if (!response.isSuccessful()) {
                    if (response.code() == 401) {
                        UiHelper.showSessionExpiredDialog(getActivity());
                    } else {
                        UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                    }
                } else {
                    // On success it logs the event and action, posts 92 just as skip does, and
                    // shows a dialog that can only be closed with OK, which returns to tab 2.
                    if (ReviewFragment.this.isAdded()) {
                        // event logging
                        AnalyticsUtils.logItemSelected(getString(R.string.ga_event_PostFeedback));
                        AnalyticsUtils.logItemSelected(getString(R.string.ga_action_PostFeedback));
                        EventBus.getInstance().post(92);
                        new AlertDialog.Builder(getActivity()).setCancelable(false).setMessage("Thank you for sharing feedback").
                                setPositiveButton(PizzaFactoryApplication.getInstance().getString(R.string.ok), (dialog, which) -> {
                                    dialog.dismiss();
                                    host.clearBackStack();
                                    host.selectTab(2);
                                }).show();
                    }
                }
                // Runs for both success and error responses.
                hideProgress();
            }

            @Override
            public void onFailure(Call<HashMap<String, Long>> call, Throwable t) {

                if (!ReviewFragment.this.isAdded()) {
                    return;
                }

                hideProgress();
                UiHelper.showErrorDialog(getActivity(), t.getMessage());
            }
        });
    }

    void showRating(int stars) {
        resetStars();
        rating = stars;

        // The cases have no break, so each lights its own star and all lower ones. For 3 it enters
        // at case 3 and lights stars 3, 2 and 1, leaving 4 and 5 off from resetStars. A value
        // outside 1 to 5 lights no star but is still stored.
        switch (stars) {
            case 5:
                binding.rating5.setImageResource(R.drawable.star_on);
            case 4:
                binding.rating4.setImageResource(R.drawable.star_on);
            case 3:
                binding.rating3.setImageResource(R.drawable.star_on);
            case 2:
                binding.rating2.setImageResource(R.drawable.star_on);
            case 1:
                binding.rating1.setImageResource(R.drawable.star_on);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_done:

                final String text = binding.editText.getText().toString().trim();
                // Sharing needs both the Facebook toggle and non-empty trimmed text; a rating
                // alone never opens the share dialog.
                if (binding.toggleFacebook.isChecked() && StringUtils.isNotEmpty(text)) {

                    ShareLinkContent.Builder content = new ShareLinkContent.Builder();
                    // If the configured page is not a valid URL, the text is submitted without
                    // sharing.
                    if (URLUtil.isValidUrl(AppConfig.getConfig().getFacebookPage().trim())) {

                        content
                                .setContentUrl(Uri.parse(AppConfig.getConfig().getFacebookPage().trim()))
                                .setQuote(text);

                        // Feedback is submitted only when the share succeeds; cancel or error
                        // return with nothing submitted and no message.
                        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                submitFeedback(text, result.getPostId());
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onError(FacebookException error) {
                            }
                        });
                        shareDialog.show(content.build(), ShareDialog.Mode.AUTOMATIC);
                    } else {
                        submitFeedback(text, "");
                    }
                    // Returning here keeps the done button from falling into the skip case below.
                    return;
                }
                // Without sharing, either text or a rating of at least one is enough to submit.
                if (StringUtils.isNotEmpty(text) || rating > 0) {

                    // perform submit
                    submitFeedback(text, "");
                    return;
                }
            // A done tap with no text and rating 0 falls through to here and behaves like skip,
            // except that the keyboard stays open.
            case R.id.button_right:
                // send back to home; only the skip button closes the keyboard
                if (v.getId() == R.id.button_right) {
                    hideSoftKeyboard();
                }
                host.clearBackStack();
                host.selectTab(2);
                EventBus.getInstance().post(92);
                break;

            case R.id.rating_1:
                showRating(1);
                break;

            case R.id.rating_2:
                showRating(2);
                break;

            case R.id.rating_3:
                showRating(3);
                break;

            case R.id.rating_4:
                showRating(4);
                break;

            case R.id.rating_5:
                showRating(5);
                break;
        }
    }
}
