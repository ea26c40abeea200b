package com.valsara.app.view.fragment.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galberia.api.message.Message;
import com.galberia.api.message.MessageList;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.valsara.app.AppLauncher;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.helper.ViewStyler;
import com.valsara.app.view.fragment.WebFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The Inbox tab's jobs, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InboxJobTest {
    private final AppLauncher host = new AppLauncher();

    @After
    public void tearDown() {
        host.stopBackend();
    }

    /** A returning user (logged in, onboarding done) opens the app and taps the Inbox tab. */
    private void openInboxAsUser() throws Exception {
        host.startBackend();
        host.signIn("ann@example.com", "password1", "Ann");
        String id = PizzaFactoryApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getUserId();
        host.onboarded();
        host.launch(AppLauncher.launcherIntent());
        host.current.findViewById(R.id.navigation_inbox).performClick();
        host.run(2000);
    }

    private Fragment top() {
        List<Fragment> list = ((FragmentActivity) host.current).getSupportFragmentManager().getFragments();
        return list.get(list.size() - 1);
    }

    private View inbox(int id) {
        return ((FragmentActivity) host.current).getSupportFragmentManager().findFragmentByTag("InboxFragment").getView().findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) inbox(R.id.inbox_list_view);
    }

    private View row(String title) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.inbox_item_title_text)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no message " + title);
    }

    /** The user's messages as the server now lists them, through the app's own API call. */
    private List<Message> serverMessages() {
        final List<Message> result = new ArrayList<>();
        final boolean[] done = {false};
        PizzaFactoryApplication.getInstance().getComponent().getPointsApi().getMessages(new Callback<MessageList>() {
            @Override
            public void onResponse(Call<MessageList> call, Response<MessageList> response) {
                result.addAll(response.body().getMessages());
                done[0] = true;
            }

            @Override
            public void onFailure(Call<MessageList> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        for (int i = 0; i < 250 && !done[0]; i++) host.run(20);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void readMessages() throws Exception {
        openInboxAsUser();

        assertEquals(2, list().getAdapter().getItemCount());
        TextView title = row("Welcome").findViewById(R.id.inbox_item_title_text);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(Color.rgb(33, 33, 33), title.getCurrentTextColor());
        TextView primary = row("Welcome").findViewById(R.id.primary_button);
        assertEquals("Find a store", primary.getText().toString());
        // The style's padding of 8 is in dp: 16 pixels at density 2.
        assertEquals(16, primary.getPaddingLeft());
        for (Message message : serverMessages()) assertNotNull(message.getReadAt());
    }

    @Test
    public void aStyleThatCannotBeFetchedStillReports() throws Exception {
        host.startBackend();
        String url = "http://localhost:" + host.server.getPort() + "/styles/welcome.json";
        host.server.stop();
        final List<Object> results = new ArrayList<>();
        ViewStyler.loadStyle(url, results::add);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Collections.singletonList(Collections.singletonMap(url, null)), results);
    }

    @Test
    public void deleteAndDismiss() throws Exception {
        openInboxAsUser();
        row("Welcome").findViewById(R.id.dismiss_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(2000);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(1, serverMessages().size());

        row("Double points").findViewById(R.id.dismiss_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(2000);
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals("Double points", serverMessages().get(0).getTitle());
        assertEquals(host.current.getString(R.string.check_later), ((TextView) inbox(R.id.txt_oops)).getText().toString());

        // Dismissed messages are forgotten at logout; back in, a refresh lists one again.
        PizzaFactoryApplication.preferences.putStringSet("dismissed_messages", new HashSet<>());
        ((InboxFragment) ((FragmentActivity) host.current).getSupportFragmentManager().findFragmentByTag("InboxFragment")).onRefresh();
        host.run(2000);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(View.GONE, ((View) inbox(R.id.emptyLayout).getParent()).getVisibility());
    }

    @Test
    public void styledRowReboundToPlainMessage() throws Exception {
        openInboxAsUser();
        InboxAdapter.InboxViewHolder row = (InboxAdapter.InboxViewHolder) list().getChildViewHolder(row("Welcome"));
        InboxAdapter plain = new InboxAdapter(host.current,
                List.of(new Gson().fromJson("{\"title\":\"Plain\",\"dismissable\":true}", Message.class)), null);
        plain.setLoading(false);
        plain.bindMessage(row, 0);

        assertNull(row.binding.inboxItemLayoutContainer.getBackground());
        assertEquals(0, row.binding.dismissButton.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }

    @Test
    public void callsToAction() throws Exception {
        openInboxAsUser();
        row("Double points").findViewById(R.id.primary_button).performClick();
        Intent browser = shadowOf(host.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/double-points", browser.getDataString());

        row("Welcome").findViewById(R.id.secondary_button).performClick();
        host.run(1500);
        assertTrue(top() instanceof WebFragment);
        assertEquals("http://127.0.0.1:" + host.server.getPort() + "/pages/faq",
                shadowOf((WebView) top().getView().findViewById(R.id.webView)).getLastLoadedUrl());
        host.current.onBackPressed();
        host.run(500);

        row("Welcome").findViewById(R.id.primary_button).performClick();
        host.run(1500);
        assertEquals(R.id.navigation_store, ((BottomNavigationView) host.current.findViewById(R.id.navigation)).getSelectedItemId());
    }
}
