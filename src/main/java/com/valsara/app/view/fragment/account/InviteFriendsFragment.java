/*
 * Shows the user's referral code and shares an invite message through a chosen set of apps.
 * onCreateView reads the code, URL and message templates once and fills in the templates, so every
 * later share uses the same prepared text. Tapping share calls shareInvite, which asks
 * queryShareTargets for matching apps. With at least one match it opens a dialog listing them, and
 * the pick comes back through onAppSelected, which builds the share for that app and then closes
 * the dialog. With no match it falls back to a plain system send.
 */
package com.valsara.app.view.fragment.account;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMessengerGenericTemplateContent;
import com.facebook.share.model.ShareMessengerGenericTemplateElement;
import com.facebook.share.model.ShareMessengerURLActionButton;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.valsara.app.R;
import com.valsara.app.binding.InviteFriendsBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.helper.StoreInfo;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.view.fragment.BaseFragment;
import com.galberia.store.BusinessConfig;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsFragment extends BaseFragment implements ShareAppAdapter.OnAppSelectedListener {
    /**
     * Inflated in onCreateView; the click handlers and copyCodeToClipboard read it, so they work
     * only once the view exists.
     */
    private InviteFriendsBinding binding;

    /**
     * Created by showShareDialog and dismissed at the end of onAppSelected; stays null until a
     * share finds at least one matching app.
     */
    private Dialog shareDialog;

    private String referralCode;
    private String referralUrl;
    private String shareDescription;
    private String shareSubject;
    /**
     * Holds the message template with both placeholders already replaced. It is used as the body
     * text, as the Messenger subtitle and as the Facebook quote.
     */
    private String shareText;

    // Keeps only the apps the invite can be shared through
    public static List<ResolveInfo> queryShareTargets(Context context, Intent intent, boolean isFacebookSharingEnabled){
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 returns every activity that accepts the send intent; the loop below does all the
        // filtering.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        List<ResolveInfo> apps = new ArrayList<>();
        String packageName;
        for(int i=0; i<activities.size();i++){
            packageName = activities.get(i).activityInfo.applicationInfo.packageName;

            System.out.println("package_name"+packageName);
            // Matching tests whether the package name contains a substring, so "com.whatsapp"
            // passes on "whatsapp" and any package with "messaging" in its name passes. Messenger
            // is kept only when the SDK can show a generic template, and the Facebook app only
            // when the config flag is on.
            if(packageName.contains("android.email") ||
                    packageName.contains("mms")||
                    packageName.contains("android.gm") ||
                    packageName.contains("whatsapp") ||
                    packageName.contains("hike") ||
                    (packageName.contains("com.facebook.orca") && MessageDialog.canShow(ShareMessengerGenericTemplateContent.class)) ||
                    packageName.contains("com.twitter.android") ||
                    packageName.contains("messaging") ||
                    (isFacebookSharingEnabled && packageName.contains("com.facebook.katana")))

            {
                // An entry already collected is not added again, so each app appears once in the
                // dialog.
                if(!apps.contains(activities.get(i)))
                    apps.add(activities.get(i));

            }
        }
        return apps;
    }

    private void onShareClick(View v)  {
        shareInvite();
    }

    private void onCopyCodeClick(View v) {
        copyCodeToClipboard();
    }

    private void onCloseClick(View v) {
        host.showNavigation();
        host.navigateBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The shown invite code is the upper-cased value from StoreInfo.getReferralCode(), and the
        // URL placeholder is filled from getReferralPath().
        referralCode = StoreInfo.getReferralCode().toUpperCase();
        referralUrl = StoreInfo.getReferralPath();

        BusinessConfig appConfig = AppConfig.getConfig();
        shareDescription = appConfig.getShareInviteCodeDescription();
        shareText = appConfig.getShareInviteCodeMessage();
        shareSubject = appConfig.getShareInviteCodeTitle();

        // The placeholders are filled after upper-casing, so a code "ab12" turns "Use
        // {{referral_code}}" into "Use AB12". Each replace swaps every occurrence of its
        // placeholder.
        shareText  = shareText.replace("{{referral_code}}", referralCode);
        shareText  = shareText.replace("{{referral_url}}", referralUrl);

        host.showNavigation();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invite_friends, container, false);
        binding.navBar.title.setText(R.string.more_menu_item_invite_friends);
        binding.inviteCodeText.setText(referralCode);
        binding.inviteCodeDescription.setText(shareDescription);
        binding.navBar.buttonRight.setVisibility(View.VISIBLE);
        // The right nav button acts as close: it restores the navigation and pops back.
        binding.navBar.buttonRight.setOnClickListener(v -> onCloseClick(v));
        binding.inviteCodeText.setOnClickListener(v -> onCopyCodeClick(v));
        binding.inviteFriendsSubmitButton.setOnClickListener(v -> onShareClick(v));

        return binding.getRoot();
    }

    void copyCodeToClipboard(){
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the upper-cased code, which is the same text shown on screen.
        ClipData clip = ClipData.newPlainText(getString(R.string.invite_code), referralCode);
        clipboardManager.setPrimaryClip(clip);
        // The hint switches to the copied notice and keeps it until the view is rebuilt.
        binding.tapText.setText(R.string.copied_to_clipboard);
    }

    @Override
    public void onAppSelected(ResolveInfo target){
        Intent shareIntent = new Intent();
        shareIntent.setClassName(target.activityInfo.packageName,target.activityInfo.name);
        shareIntent.setAction(Intent.ACTION_SEND);

        if(target.activityInfo.packageName.contains("com.facebook.orca")){

            // When offline, a toast is shown in place of the Messenger template, and the dialog is
            // still closed below.
            if(NetworkUtils.isOnline()) {
                ShareMessengerURLActionButton urlButton = new ShareMessengerURLActionButton.Builder().setTitle(shareSubject).setUrl(Uri.parse(referralUrl)).build();
                ShareMessengerGenericTemplateElement shareContent = new ShareMessengerGenericTemplateElement.Builder().setTitle(shareSubject).setSubtitle(shareText).setImageUrl(Uri.parse(AppConfig.getConfig().getMarketingImageUrl())).setButton(urlButton).build();
                ShareMessengerGenericTemplateContent content = new ShareMessengerGenericTemplateContent.Builder()
                        .setPageId("Facebook page ID")
                        .setGenericTemplateElement(shareContent)
                        .build();
                MessageDialog.show(getActivity(), content);
            }
            else
                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();

        }
        else if(target.activityInfo.packageName.contains("mms") || target.activityInfo.packageName.contains("messaging")){
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            getActivity().startActivity(shareIntent);
        }
        else if(target.activityInfo.packageName.contains("android.gm") || target.activityInfo.packageName.contains("android.email")) {
            // Gmail ("android.gm") and email clients also get a subject. Because the component is
            // set explicitly, the named activity opens whatever type is set.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,shareSubject);
            shareIntent.setType("message/rfc822");
            getActivity().startActivity(shareIntent);
        }
        else if(target.activityInfo.packageName.contains("whatsapp") || target.activityInfo.packageName.contains("hike")
                || target.activityInfo.packageName.contains("com.twitter.android"))
        {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            getActivity().startActivity(shareIntent);
        }
        else if(target.activityInfo.packageName.contains("com.facebook.katana"))
        {
            // Facebook receives the prepared text as the quote of a link share.
            ShareDialog facebookShareDialog = new ShareDialog(InviteFriendsFragment.this);
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setQuote(shareText);

            // The marketing URL is attached only when it is a valid URL after trimming; otherwise
            // the post carries the quote alone.
            if (URLUtil.isValidUrl(AppConfig.getConfig().getMarketingInfo().trim())) {
                builder.setContentUrl(Uri.parse(AppConfig.getConfig().getMarketingInfo().trim()));
            }

            facebookShareDialog.show(builder.build(), ShareDialog.Mode.AUTOMATIC);
        }

        // Runs after every branch, including the offline toast.
        if(shareDialog!=null)
            shareDialog.dismiss();
    }



    /**
     * The adapter gets this fragment as its listener, so a tap on a row reaches onAppSelected.
     */
    protected void showShareDialog(final List<ResolveInfo> apps){
        shareDialog = new Dialog(getActivity(), R.style.ThemeDialog);
        shareDialog.setContentView(R.layout.layout_dialog);
        RecyclerView list = shareDialog.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new ShareAppAdapter(getActivity(), apps, this));
        shareDialog.show();
    }

    void shareInvite(){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // Logged on every share tap, before it is known whether any target app exists.
        AnalyticsUtils.logItemSelected(getString(R.string.ga_action_InviteFriends));

        List<ResolveInfo> targets = InviteFriendsFragment.queryShareTargets(getActivity(), shareIntent, AppConfig.getConfig().isFacebookSharing());
        if(targets.size() > 0){
            showShareDialog(targets);
        }
        else{
            // The fallback carries subject and text and names no component, so the system resolves
            // a handler.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(shareIntent);
        }
    }

}
