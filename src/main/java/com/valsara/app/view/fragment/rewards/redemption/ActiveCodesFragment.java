/*
 * Shows a list of redemptions as swipeable pages, one child page per redemption, with a tab strip
 * that serves as the page indicator. The list travels through the arguments bundle into
 * onCreateView, which hands it to the inner pager adapter. The adapter converts each entry and
 * builds a RedemptionCodeFragment for it. The tab strip is hidden when there is exactly one page.
 */
package com.valsara.app.view.fragment.rewards.redemption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valsara.app.R;
import com.valsara.app.utils.AppUtils;
import com.galberia.api.account.Redemption;

import java.util.ArrayList;
import java.util.List;

public class ActiveCodesFragment extends Fragment {


    List<Redemption> codes;

    /**
     * The list is kept in the arguments bundle, so it is still there if the system recreates the
     * fragment.
     */
    public static ActiveCodesFragment newInstance(List<Redemption> codes) {
        ActiveCodesFragment fragment = new ActiveCodesFragment();
        Bundle args = new Bundle();
        // The copy is an ArrayList because putSerializable needs a Serializable value and the List
        // interface is not one; codes must not be null here.
        args.putSerializable("codes", new ArrayList<>(codes));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        codes = (List<Redemption>) getArguments().getSerializable("codes");
        View view = inflater.inflate(R.layout.fragment_active_codes, container, false);

        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        viewPager.setAdapter(new CodesPagerAdapter(getChildFragmentManager(), codes));

        final TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager, true);

        // Only a list of exactly one entry hides the tabs; an empty list leaves them visible with
        // no pages.
        if (codes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }

        return view;
    }


    public class CodesPagerAdapter extends FragmentPagerAdapter {


        List<Redemption> codes;

        public CodesPagerAdapter(FragmentManager fm, List<Redemption> codes) {
            super(fm);
            this.codes = codes;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are created by position as the pager needs them; FragmentPagerAdapter keeps
            // pages it has created in the fragment manager.
            return RedemptionCodeFragment.newInstance(AppUtils.convertToModel(codes.get(position)));
        }


        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return (codes != null) ? codes.size() : 0;
        }
    }

}
