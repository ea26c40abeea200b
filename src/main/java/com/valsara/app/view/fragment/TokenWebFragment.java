/*
 * Loads a web page that, for a logged-in user, needs a session token from the settings API. reload
 * picks the source: a logged-in user without a URL triggers fetchToken, while a logged-out user
 * gets the configured public order URL. fetchToken builds the final URL from the token response
 * and then calls loadPage from WebFragment. It shows a dialog or the no-internet banner when the
 * request fails.
 */
package com.valsara.app.view.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenWebFragment extends WebFragment {

    /**
     * Optional page address; when set, only the query part of the token URL is appended to it.
     */
    String baseUrl;

    public static TokenWebFragment newInstance(String title, String url, boolean showLeftButton){
        TokenWebFragment fragment = new TokenWebFragment();
        fragment.title = title;
        fragment.showLeftButton = showLeftButton;
        fragment.restoreNavigationOnBack = false;
        fragment.baseUrl = url;
        return fragment;
    }

    /**
     * This variant leaves baseUrl null, so the token value from the response is used as the whole
     * URL.
     */
    public static TokenWebFragment newInstance(String title){
        TokenWebFragment fragment = new TokenWebFragment();
        fragment.title = title;
        fragment.showLeftButton = false;
        fragment.restoreNavigationOnBack = false;
        return fragment;
    }

    @Override
    public void reload() {
        // Logged in with a URL already set means the token URL from an earlier fetch is reloaded
        // without fetching again.
        if (PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false)) {
            if (!StringUtils.isNotEmpty(url)) {
                fetchToken();
                return;
            }
        } else
            url = AppConfig.getConfig().getOrderNowUrl();

        loadPage();
    }

    public void fetchToken() {
        PizzaFactoryApplication.getInstance().getComponent().getSettingsApi()
                .getOrderingTokens(new Callback<HashMap<String, String>>() {
                    @Override
                    public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                        if (response.isSuccessful()) {
                            // Without a base, the "token" entry must itself be a full URL.
                            if(TextUtils.isEmpty(baseUrl))
                                url = response.body().get("token");
                            else{
                                String tokenUrl = response.body().get("token");
                                 // Keeps everything from the first '?' onward: base "B" with token
                                 // "P?t=1" gives "B?t=1".
                                 url = baseUrl+tokenUrl.substring(tokenUrl.indexOf("?"));
                            }
                            // The URL carries the session token, so it is not written to the log
                            Log.d("PIZF", "Token URL received");
                            loadPage();
                        } else if (response.code() == 401) {
                            UiHelper.showSessionExpiredDialog(getActivity());

                        }
                        else
                            UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                        // Any HTTP reply, success or error, shows the network is reachable, so the
                        // banner is hidden in every branch.
                        hideNoInternet();
                    }

                    @Override
                    public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                        Log.d("PIZF",t.getMessage());
                        t.printStackTrace();
                        // Only a transport failure shows the no-internet banner; the page stays
                        // unloaded, and pageLoaded stays false, so the next onResume tries again.
                        showNoInternet();
                    }
                });
    }
}
