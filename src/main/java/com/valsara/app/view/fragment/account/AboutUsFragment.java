/*
 * Shows the About screen. It sets up the nav bar with a back button and fills a scrollable text
 * view with the marketing text from the app config, or with a bundled string when that text is
 * empty.
 */
package com.valsara.app.view.fragment.account;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.valsara.app.R;
import com.valsara.app.binding.AboutUsBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.view.fragment.BaseFragment;

public class AboutUsFragment extends BaseFragment {

    private AboutUsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        host.showNavigation();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_us, container, false);
        binding.navBar.title.setText(getString(R.string.more_menu_item_about_us));
        binding.navBar.buttonLeft.setVisibility(View.VISIBLE);
        binding.navBar.buttonLeft.setOnClickListener(v -> onBackClick(v));

        String description = AppConfig.getConfig().getMarketingInfo();
        if (StringUtils.isNotEmpty(description)) {
            binding.descriptionText.setText(description);
        } else {
            binding.descriptionText.setText(getString(R.string.about_us_description));
        }
        // Without a scrolling movement method, a plain text view cuts off text longer than its
        // height instead of letting it scroll.
        binding.descriptionText.setMovementMethod(new ScrollingMovementMethod());

        return binding.getRoot();
    }


    /**
     * Goes back to the More tab with its navigation bar shown.
     */
    private void onBackClick(View v) {
        host.showNavigation();
        host.navigateBack();
    }
}
