/*
 * Shows the signed-in user's inbox: it fetches messages, drops those dismissed on this device,
 * marks unread ones read on the server and fills an InboxAdapter. Rows stay as placeholders until
 * every distinct style URL the messages use has been downloaded through ViewStyler and returned
 * through onResult; the styles then go to the adapter and loading is switched off. Dismiss asks
 * for confirmation, then records the id locally or deletes it on the server, and call-to-actions
 * open a browser, an in-app web page or a deep link. Signed-out users see a login prompt.
 */
package com.valsara.app.view.fragment.inbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.binding.InboxListBinding;
import com.valsara.app.config.Screen;
import com.valsara.app.helper.ViewStyler;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.view.activity.TabActivity;
import com.valsara.app.view.activity.WelcomeActivity;
import com.valsara.app.view.fragment.BaseFragment;
import com.valsara.app.view.fragment.WebFragment;
import com.valsara.app.view.fragment.onboard.OnboardResultListener;
import com.galberia.api.message.CallToAction;
import com.galberia.api.message.Message;
import com.galberia.api.message.MessageList;
import com.galberia.api2.PointsApi;
import com.galberia.app.GalberiaApplication;
import com.galberia.component.AppComponent;
import com.galberia.network.request.readership.ReadershipRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InboxFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, InboxAdapter.InboxActionListener, OnboardResultListener {


    private InboxListBinding binding;
    /**
     * Component fetched in onCreateView; every API call goes through its PointsApi.
     */
    public AppComponent galberiaService;
    /**
     * Null until the first successful load; onStart relies on that to decide whether to fetch.
     */
    private List<Message> messages;
    private InboxAdapter adapter;
    /**
     * Downloaded style screens keyed by URL, replaced with a new map on each load.
     */
    private HashMap<String, Screen> styles;
    /**
     * URLs requested by the current load; its size is the count onStyleLoaded waits for.
     */
    private ArrayList<String> styleUrls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_inbox, container, false);
        galberiaService = GalberiaApplication.getInstance().getComponent();
        binding.navBar.buttonLeft.setVisibility(View.GONE);
        binding.navBar.title.setText(getString(R.string.title_inbox));
        binding.inboxListView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The loggedIn flag mirrors the stored "is_logged_in" value, which defaults to false when
        // unset. Logged-in users start with the empty/login container hidden until a load decides
        // between the list and the empty state.
        binding.setLoggedIn(PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false));
        if (binding.getLoggedIn()) {
            binding.container.setVisibility(View.GONE);
        } else {
            binding.container.setVisibility(View.VISIBLE);
            binding.emptyLayout.nothingTopText.setText(R.string.nothing_here_inbox);
            // The login label is drawn white on the rouge colour, and tapping anywhere in the text
            // opens login.
            SpannableString prompt = new SpannableString("Please ");
            Spannable loginLabel = new SpannableString(getString(R.string.login_signup_plus));
            loginLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, loginLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            loginLabel.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.rouge)), 0, loginLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.emptyLayout.oopsText.setText(TextUtils.concat(prompt, " ", loginLabel), TextView.BufferType.SPANNABLE);
            binding.emptyLayout.oopsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLogin();
                }
            });
        }
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.rouge);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches only while messages is null: after a successful load later starts skip it,
        // leaving reloads to swipe-to-refresh and dismissal, while a failed load keeps it null so
        // the next start retries.
        if (PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false) && messages == null) {
            showShimmer(true);
            loadMessages();
        }
        // The offline banner is checked on every start as well as on connectivity changes.
        updateNetworkState();
    }

    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        loadMessages();
    }

    @Override
    public void onDismiss(Message message) {
        showDismissDialog(message);
    }

    @Override
    public void onAction(Message message, CallToAction action) {
        handleAction(message, action);
    }

    @Override
    public void onResult(Object data) {
        // Results are dropped while getActivity() returns null or when the data is not a HashMap.
        if (getActivity() == null || !(data instanceof HashMap)) return;
        // Each result carries one URL-to-screen entry, and only the first key is read.
        HashMap<String, Screen> styleMap = (HashMap<String, Screen>) data;
        String url = styleMap.keySet().iterator().next();
        onStyleLoaded(url, styleMap.get(url));
    }

    private void deleteMessage(long messageId) {
        showProgress();
        galberiaService.getPointsApi().deleteMessageReadership(messageId, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                hideProgress();
                // A successful delete reloads the whole list from the server instead of removing
                // the row locally.
                if (response.isSuccessful()) {
                    //Success!
                    AnalyticsUtils.logItemSelected(getString(R.string.ga_event_DeleteNews));
                    AnalyticsUtils.logItemSelected(getString(R.string.ga_action_NewsDeletionSuccess));
                    loadMessages();
                } else {
                    //Error deleting message
                    if (response.code() == 401) {
                        // A 401 is treated as an expired session; any other error shows the
                        // message from the error body.
                        UiHelper.showSessionExpiredDialog(getActivity());
                    } else {
                        UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                    }
                    AnalyticsUtils.logItemSelected(getString(R.string.ga_action_NewsDeletionFailure));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A network failure only clears the progress indicator and logs; the user gets no
                // dialog.
                hideProgress();
                Log.e("PIZF", t.toString());
                t.printStackTrace();
            }
        });
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDismissConfirmed(Message message, DialogInterface dialog, int which) {
        dialog.dismiss();
        // business_wide messages are hidden on this device only: the id is stored as text in the
        // dismissed_messages set that loadMessages filters on. Every other type is deleted on the
        // server, and both paths end in a reload.
        if (message.getMessageType().equalsIgnoreCase("business_wide")) {
            //Local dismiss for business wide messages
            PizzaFactoryApplication.preferences.addToStringSet("dismissed_messages", String.valueOf(message.getMessageId()));
            loadMessages();
        } else {
            //Delete on server
            deleteMessage(message.getMessageId());
        }
    }

    private void onStyleLoaded(String url, Screen screen) {
        styles.put(url, screen);
        // Loading ends only when every requested URL has a screen; URLs were de-duplicated in
        // loadMessages, so three messages sharing two URLs wait for two results.
        if (styles.size() == styleUrls.size()) {
            adapter.setStyles(styles);
            adapter.setLoading(false);
        }
    }

    private void downloadStyles(ArrayList<String> urls) {
        styleUrls = urls;
        // A fresh map per load, so screens from an earlier load do not count towards the new
        // total.
        styles = new HashMap<>();
        Log.d("PIZF", "Downloading " + styleUrls.size() + " Style URLs");
        for (String url : styleUrls) {
            Log.d("PIZF", "URL=" + url);
            // Each URL is requested separately, and each result comes back through onResult with
            // this fragment as the listener.
            ViewStyler.loadStyle(url, this);
        }
    }

    /**
     * Show or hide the shimmer placeholder.
     *
     * @param show A flag indicating whether to show or hide.
     */
    private void showShimmer(boolean show) {
        binding.shimmerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateNetworkState() {
        if (NetworkUtils.isOnline()) {
            binding.permissionBar.rootLayout.setVisibility(View.GONE);
        } else {
            binding.permissionBar.rootLayout.setVisibility(View.VISIBLE);
            binding.permissionBar.permissionText.setText(getString(R.string.no_internet));
            binding.permissionBar.updateText.setVisibility(View.GONE);
        }
    }

    private void setupList() {
        // A new adapter is built on every load; it starts in the loading state, so rows show
        // placeholders until setLoading(false).
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.inboxListView.setLayoutManager(layoutManager);
        adapter = new InboxAdapter(getActivity(), messages, this);
        binding.inboxListView.setAdapter(adapter);
        // An empty list shows the empty layout with the check-later text; otherwise the container
        // holding the empty and login views is hidden.
        if (messages.size() == 0) {
            //No messages to show
            showEmptyState();
            showShimmer(false);
        } else {
            binding.container.setVisibility(View.GONE);
        }
    }

    /**
     * Load messages from Api
     */
    private void loadMessages() {
        galberiaService.getPointsApi().getMessages(new Callback<MessageList>() {
            @Override
            public void onResponse(Call<MessageList> call, Response<MessageList> response) {
                if (response.isSuccessful()) {
                    //Success!
                    Log.d("PIZF", response.toString());
                    // Unread ids are taken from the full server list before local dismissals are
                    // filtered out, so dismissed messages are marked read as well.
                    MessageList messageList = response.body();
                    //Mark messages as read
                    markRead(messageList.getMessages());
                    //Filter dismissed messages
                    messages = new ArrayList<>();
                    for (Message message : messageList.getMessages()) {
                        // Ids are compared as strings, matching how onDismissConfirmed stores
                        // them.
                        if (!PizzaFactoryApplication.preferences.containsInStringSet("dismissed_messages", String.valueOf(message.getMessageId()))) {
                            messages.add(message);
                        }
                    }

                    ArrayList<String> styleUrls = new ArrayList<>();
                    for (Message message : messages) {
                        // Only valid, distinct URLs are collected, so the list's size equals the
                        // number of results onStyleLoaded must receive.
                        if (StringUtils.isValidUrl(message.getStyleUrl())) {
                            if (!styleUrls.contains(message.getStyleUrl())) {
                                styleUrls.add(message.getStyleUrl());
                            }
                        }
                    }

                    showShimmer(false);
                    //Display list
                    setupList();
                    // With no style URLs there is nothing to wait for, so an empty map is stored
                    // and loading ends at once; the local styleUrls hides the field, hence the
                    // qualified assignments.
                    if (styleUrls.size() > 0) {
                        downloadStyles(styleUrls);
                    } else {
                        InboxFragment.this.styleUrls = new ArrayList<>();
                        InboxFragment.this.styles = new HashMap<>();
                        adapter.setStyles(InboxFragment.this.styles);
                        adapter.setLoading(false);
                    }
                } else {
                    //Loading messages failed
                    showShimmer(false);
                    if (response.code() == 401) {
                        UiHelper.showSessionExpiredDialog(getActivity());
                    } else {
                        UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                    }
                }
                // The refresh spinner stops after both successful and error responses, as it also
                // does in onFailure.
                binding.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<MessageList> call, Throwable t) {
                showShimmer(false);
                Log.e("PIZF", t.toString());
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void openLogin() {
        Intent intent = new Intent(getActivity(), WelcomeActivity.class);
        // Clears the task so the login screen starts a fresh stack and back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showDismissDialog(final Message message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the dialog closes only through OK or cancel.
        builder.setCancelable(false)
                .setTitle(getString(R.string.dismiss_message))
                .setMessage(getString(R.string.dismiss_confirmation))
                .setPositiveButton(getString(R.string.ok).toUpperCase(), (dialog, which) -> onDismissConfirmed(message, dialog, which))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    private void handleAction(Message message, CallToAction callToAction) {
        // Types are matched ignoring case, and an unknown type does nothing. Only the two web
        // types check the link, showing a snackbar when it is invalid; deep links go to the
        // hosting TabActivity unchecked.
        if (callToAction.getType().equalsIgnoreCase("external_web_link")) {
            //Open with external web browser
            if (StringUtils.isValidUrl(callToAction.getLink())) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(callToAction.getLink()));
                startActivity(browserIntent);
            } else {
                UiHelper.showSnackbar(getString(R.string.invalid_url_message), binding.getRoot());
            }
        } else if (callToAction.getType().equalsIgnoreCase("internal_web_link")) {
            //Open with app web browser
            if (StringUtils.isValidUrl(callToAction.getLink())) {
                host.showNavigation();
                // The page opens in a WebFragment titled with the message title.
                host.showFragment(WebFragment.newInstance(callToAction.getLink(), message.getTitle(), true, true));
            } else {
                UiHelper.showSnackbar(getString(R.string.invalid_url_message), binding.getRoot());
            }
        } else if (callToAction.getType().equalsIgnoreCase("deep_link")) {
            ((TabActivity) getActivity()).handleDeeplink(callToAction.getLink());
        }
    }

    void markRead(List<Message> messages) {
        //Mark all unread messages as read
        if (messages == null || messages.size() <= 0) return;
        // Messages with no read time count as unread; their ids are joined with commas, so ids 12
        // and 40 are sent as "12,40".
        ArrayList<Long> unreadIds = new ArrayList<>();
        for (Message message : messages) {
            if (message.getReadAt() == null) {
                unreadIds.add(message.getMessageId());
            }
        }
        if (unreadIds.size() > 0) {
            PointsApi pointsApi = galberiaService.getPointsApi();
            ReadershipRequest request = new ReadershipRequest();
            request.setUserRichNotifications(TextUtils.join(",", unreadIds));
            // The outcome is ignored either way, and the list is not reloaded afterwards.
            pointsApi.postMessageReadership(request, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    //We won't bother the user with errors for this Api
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    //We won't bother the user with errors for this Api
                }
            });
        }
    }

    @Override
    public void onConnectivityChanged() {
        super.onConnectivityChanged();
        // Keeps the offline banner in step with connectivity.
        updateNetworkState();
    }

    void showEmptyState() {
        //Show empty layout
        binding.container.setVisibility(View.VISIBLE);
        // Replaces the empty-layout text set up in onCreateView with the check-later message.
        binding.emptyLayout.nothingTopText.setText(R.string.nothing_here_inbox);
        binding.emptyLayout.oopsText.setText(R.string.check_later);
    }

    @Override
    public void onSecondaryAction(Message message, CallToAction callToAction) {
        handleAction(message, callToAction);
    }

    /**
     * Rebinds rows when the tab becomes selected; before the first load there is no adapter and
     * nothing happens.
     */
    public void onSelectionChanged(boolean isSelected) {
        //Refresh the list when selected
        if (isSelected && adapter != null) adapter.notifyDataSetChanged();
    }
}
