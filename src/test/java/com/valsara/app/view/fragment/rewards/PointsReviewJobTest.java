package com.valsara.app.view.fragment.rewards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookActivity;
import com.google.gson.JsonObject;
import com.valsara.app.AppLauncher;
import com.valsara.app.R;
import com.valsara.app.view.activity.SplashActivity;
import com.valsara.app.view.activity.TabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * After a check-in, opened by its transaction id as the check-in notification does: the points
 * earned, then the review (stars and text) posted to the stand-in, or skipped, back to Rewards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointsReviewJobTest {
    private final AppLauncher host = new AppLauncher();
    private TabActivity tab;

    @After
    public void tearDown() throws Exception {
        FacebookActivity.setAccount(null);
        host.stopBackend();
    }

    @Test
    public void pointsEarnedThenFeedbackPostedAndBackToRewards() throws Exception {
        ReviewFragment review = openReview(30, "30", "POINTS");
        review.binding.rating4.performClick();
        review.binding.editText.setText("Great crust");
        review.binding.btnDone.performClick();
        host.run(2000);
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Thank you for sharing feedback", ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        JsonObject posted = host.server.getFeedbacks().get(0);
        assertEquals(4, posted.get("rating").getAsInt());
        assertEquals("Great crust", posted.get("message").getAsString());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1000);
        assertTrue(top() instanceof RewardsHomeFragment);
    }

    @Test
    public void onePointIsSingularAndSkipGoesBackToRewardsWithoutFeedback() throws Exception {
        ReviewFragment review = openReview(1, "1", "POINT");
        review.binding.navBar.buttonRight.performClick();
        host.run(1000);
        assertTrue(host.server.getFeedbacks().isEmpty());
        assertTrue(top() instanceof RewardsHomeFragment);
    }

    @Test
    public void feedbackSharedOnFacebookCarriesThePostId() throws Exception {
        FacebookActivity.setAccount(new JSONObject().put("id", "10").put("name", "Ann Lee"));
        ReviewFragment review = openReview(30, "30", "POINTS");
        review.binding.rating5.performClick();
        review.binding.editText.setText("Best slice in town");
        review.binding.toggleFacebook.setChecked(true);
        review.binding.toggleShare.setChecked(true);
        review.binding.btnDone.performClick();
        // The share dialog (the Facebook stand-in) answers with the new post's id.
        shadowOf(tab).getNextStartedActivity();
        ShadowActivity.IntentForResult share = shadowOf(tab).getNextStartedActivityForResult();
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, share.intent).create().get();
        shadowOf(tab).receiveResult(share.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        host.run(2000);
        JsonObject posted = host.server.getFeedbacks().get(0);
        assertTrue(posted.get("facebook_post_id").getAsString().startsWith("10_"));
        assertEquals(5, posted.get("rating").getAsInt());
        assertTrue(posted.get("republishable").getAsBoolean());
    }

    /** A check-in's notification opened: its points shown, then Continue to the review. */
    private ReviewFragment openReview(int points, String shown, String type) throws Exception {
        RewardsHomeJobTest.signIn(host);
        int id = host.server.addCheckin(RewardsHomeJobTest.EMAIL, 101, points);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("t", "" + id));
        tab = (TabActivity) host.current;
        host.run(1500);
        PointsFragment pointsScreen = (PointsFragment) top();
        View view = pointsScreen.getView();
        assertEquals(shown, ((TextView) view.findViewById(R.id.txt_points)).getText().toString());
        assertEquals(type, ((TextView) view.findViewById(R.id.txt_type)).getText().toString());
        view.findViewById(R.id.btn_continue).performClick();
        host.run(500);
        return (ReviewFragment) top();
    }

    private Fragment top() {
        List<Fragment> list = tab.getSupportFragmentManager().getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isAdded() && !list.get(i).isHidden()) return list.get(i);
        }
        return null;
    }
}
