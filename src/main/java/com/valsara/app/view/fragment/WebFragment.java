/*
 * Shows a web page inside the app's nav bar layout, with a sliding loading bar, a refresh button
 * and a no-internet banner. onCreateView sets up the bar and WebView settings; onResume calls
 * reload until a page has finished loading, and reload goes to loadPage here or to
 * TokenWebFragment's version. The page client toggles the loading bar, marks pageLoaded, opens the
 * dialer or mail apps for phone and mail links, and keeps other links in the WebView. Connectivity
 * changes and onStart only update the banner; they do not reload.
 */
package com.valsara.app.view.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.valsara.app.R;
import com.valsara.app.binding.WebViewBaseBinding;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.StringUtils;

public class WebFragment extends BaseFragment {

    /**
     * Public so subclasses and their factories can set it directly; loadPage does nothing while it
     * is null or empty.
     */
    public String url;
    public String title;
    public boolean showLeftButton;
    /**
     * Read only in onLeftClicked, which shows the host's navigation again before going back.
     */
    public boolean restoreNavigationOnBack;

    // region Members
    private WebViewBaseBinding binding;
    /**
     * Set only after a page finishes, so onResume keeps reloading until one load succeeds.
     */
    public boolean pageLoaded = false;

    // endregion

    // region Factory
    public static WebFragment newInstance(String url, String title, Boolean showLeftButton, Boolean restoreNavigationOnBack) {
        WebFragment fragment = new WebFragment();
        fragment.title = title;
        fragment.url = url;
        fragment.showLeftButton = showLeftButton;
        fragment.restoreNavigationOnBack = restoreNavigationOnBack;
        return fragment;
    }
    // endregion

    // region Events
    private Animation createSlideAnimation() {
        // Moves from its own position to one parent width to the right (x from 0 to 1.0), with no
        // vertical movement.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f );

        animation.setDuration(700);
        // With reverse mode and infinite repeats it slides back and forth every 700 ms until
        // hideLoading clears it.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());

        return animation;
    }

    // Shows or hides the no-internet banner for the current connection state
    private void refreshContent() {
        if (!NetworkUtils.isOnline()) {
            showNoInternet();
            return;
        }

        hideNoInternet();
    }

    private void showLoading() {
        // Both the bar and its container are shown; hideLoading hides both and stops the
        // animation.
        binding.progressView.setVisibility(View.VISIBLE);
        binding.progressLayout.setVisibility(View.VISIBLE);
        binding.progressView.startAnimation(createSlideAnimation());

    }

    private void hideLoading() {
        binding.progressView.clearAnimation();
        binding.progressView.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.GONE);


    }

    @Override
    public void onConnectivityChanged() {
        super.onConnectivityChanged();

        refreshContent();
    }

    private void onRefreshClicked(View view) {
        retry();
    }

    private void onLeftClicked(View view) {
        // When restoreNavigationOnBack is set, navigation is shown again before going back; host
        // must be non-null here.
        if (restoreNavigationOnBack)
        host.showNavigation();
        host.navigateBack();
    }
    // endregion

    // region Fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflation and all view setup happen here, so every binding access elsewhere needs
        // onCreateView to have run first.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false);

        if (showLeftButton) {
            binding.navBar.buttonLeft.setVisibility(View.VISIBLE);
            // The back button appears only when requested; otherwise the layout's default
            // visibility is kept.
            binding.navBar.buttonLeft.setOnClickListener(this::onLeftClicked);
        }

        binding.navBar.imageButtonRight.setImageResource(R.drawable.refresh);
        binding.navBar.imageButtonRight.setVisibility(View.VISIBLE);
        // The refresh icon calls retry and then reload, so in TokenWebFragment it can fetch a new
        // token.
        binding.navBar.imageButtonRight.setOnClickListener(this::onRefreshClicked);

        binding.navBar.buttonRight.setVisibility(View.GONE);
        binding.navBar.title.setText(title);

        // JavaScript is on and the wide viewport with overview mode scales pages to the screen
        // width; pinch zoom is allowed.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setSupportZoom(true);
        // The loading bar shows from the start and is hidden only when a page finishes with a
        // non-empty URL.
        showLoading();

        return binding.getRoot();
    }
    /**
     * Overridden by TokenWebFragment; onResume and retry both go through this method, so they use
     * the subclass logic.
     */
    public void reload() { loadPage();
    }
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load runs in onResume (pageLoaded is still false), once the view exists,
        // so the page (or the token fetch) is requested once.
    }

    @Override
    public void onResume() {
        super.onResume();
        // BaseFragment.onResume has already registered the connectivity receiver before the page
        // is requested.
        if (!pageLoaded)
            reload();
    }

    /**
     * Public entry for the refresh button; it behaves like reload.
     */
    public void retry() {
        reload();
    }

    public void showNoInternet() {
        // The shared permission bar is reused as the offline banner, with its update text hidden.
        binding.permissionBar.rootLayout.setVisibility(View.VISIBLE);
        binding.permissionBar.permissionText.setText(getString(R.string.no_internet));
        binding.permissionBar.updateText.setVisibility(View.GONE);
    }

    public void hideNoInternet() {
        binding.permissionBar.rootLayout.setVisibility(View.GONE);
    }

    public void loadPage() {
        // The client is set on every call, before the offline check, so link handling and loading
        // callbacks are always in place.
        binding.webView.setWebViewClient(new WebFragmentClient());

        // Offline calls do nothing here; the banner comes from refreshContent, and pageLoaded
        // stays false, so the next onResume retries.
        if (!NetworkUtils.isOnline()) {
            return;
        }

        if (url != null && url.length() > 0) {
           // The check is an exact, case-sensitive ending, so ".PDF" or a URL with a query after
           // the extension is loaded directly.
           if (url.endsWith(".pdf")) {
                // A PDF goes to the Google Drive embedded viewer; Uri.encode escapes the whole
                // address so it is passed as a single url query value.
                binding.webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url));
            } else {
                binding.webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        refreshContent();
    }

    // endregion

    // region WebFragmentClient
    private class WebFragmentClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The URL can carry the session token (TokenWebFragment), so it is not logged.
            Log.d("PIZF", "Page finished");
            if (StringUtils.isNotEmpty(url)) {
                // An empty URL in the callback leaves the loading bar visible and pageLoaded
                // false.
                hideLoading();
                pageLoaded = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every navigation, including links followed inside the page, so the bar
            // reappears on each new page.
            showLoading();
        }

        /**
         * Used on API 24 and later; the String overload below handles the same links on older
         * versions.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();

            Intent intent;

            // Phone links open the dialer with the number filled in; mail links open an app that
            // sends to the address.
            if (uri.toString().startsWith("tel:")) {
                intent = new Intent(Intent.ACTION_DIAL);
            } else if (uri.toString().startsWith("mailto:")) {
                intent = new Intent(Intent.ACTION_SENDTO);
            } else {
                // Other links load in this WebView, and returning true stops the system from
                // handling them as well.
                view.loadUrl(uri.toString());
                return true;
            }

            intent.setData(uri);
            getActivity().startActivity(intent);
            return true;
        }

        /**
         * The pre-API-24 path; it must keep the same tel:/mailto: rules as the request-based
         * overload so links behave the same on every version.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String rawUri) {
            Intent intent;

            if (rawUri.startsWith("tel:")) {
                intent = new Intent(Intent.ACTION_DIAL);
            } else if (rawUri.startsWith("mailto:")) {
                intent = new Intent(Intent.ACTION_SENDTO);
            } else {
                view.loadUrl(rawUri);
                return true;
            }



            intent.setData(Uri.parse(rawUri));
            getActivity().startActivity(intent);
            return true;
        }
    }
    // endregion

}
