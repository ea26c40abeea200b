/*
 * Shows how many points or orders a checkin earned, then hands off to the review screen. A
 * fragment gets its checkin either directly through newInstanceFromInfo or as a transaction id
 * through newInstanceFromId. onResume then binds the checkin at once, or first fetches it from the
 * promotion API, stores the result in pointsInfo and binds it. bindPoints reads views from
 * rootView, so it only works after onCreateView has inflated the layout.
 */
package com.valsara.app.view.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.type.ActionTypes;
import com.valsara.app.utils.StringUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.view.fragment.BaseFragment;
import com.galberia.api.account.CheckinWithRedemptions;
import com.galberia.api.checkin.Checkin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointsFragment extends BaseFragment {

    View rootView;
    /**
     * Stays null until the factory or a successful fetch supplies it; bindPoints leaves the screen
     * untouched while it is null.
     */
    Checkin pointsInfo;
    /**
     * A non-empty value makes onResume fetch instead of binding, and it does so on every resume.
     */
    String transactionId;

    public static PointsFragment newInstanceFromInfo(Checkin checkin) {
        PointsFragment fragment = new PointsFragment();
        fragment.pointsInfo = checkin;
        return fragment;
    }

    public static PointsFragment newInstanceFromId(String transactionId) {
        PointsFragment fragment = new PointsFragment();
        fragment.transactionId = transactionId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_points, container, false);

        return rootView;
    }

    void bindPoints() {

        if (pointsInfo != null) {
            // Continue pops this screen before showing the review screen, passing it the same
            // checkin.
            rootView.findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideProgress();
                    host.navigateBack(); // remove self
                    host.showFragment(ReviewFragment.newInstanceFromInfo(pointsInfo));
                }
            });

            TextView txtPoints = rootView.findViewById(R.id.txt_points);
            TextView txtInfo = rootView.findViewById(R.id.txt_info);
            TextView txtType = rootView.findViewById(R.id.txt_type);

            txtPoints.setText(pointsInfo.getPointsEarned() + "");

            boolean isPointsProgram = PizzaFactoryApplication.getActionType().equals(ActionTypes.ActionType.points);
            // The singular label is used only for exactly one: 1 earned in the points program
            // gives "POINT", while 0 or 3 in any other program give "Orders".
            txtType.setText(pointsInfo.getPointsEarned() != 1 ? (isPointsProgram ? "POINTS" : "Orders") : (isPointsProgram ? "POINT" : "Order"));

            // The extra info line appears only while the checkin is pending a refresh.
            txtInfo.setVisibility(pointsInfo.getPendingRefresh() ? View.VISIBLE : View.GONE);
        }
    }

    void fetchPoints() {

        // fetch info
        showProgress();
        PizzaFactoryApplication.getInstance().getComponent().getPromotionApi().getTransaction(transactionId, new Callback<CheckinWithRedemptions>() {
            @Override
            public void onResponse(Call<CheckinWithRedemptions> call, Response<CheckinWithRedemptions> response) {

                // The reply can arrive after the fragment has left its activity, so it returns
                // before touching views or the progress indicator.
                if (!PointsFragment.this.isAdded()) {
                    return;
                }

                hideProgress();
                // On success the fetched checkin replaces pointsInfo and is bound right away.
                if (response.isSuccessful()) {
                    // success!
                    pointsInfo = response.body().getCheckin();
                    bindPoints();

                } else {
                    // error
                    if (response.code() == 401) {
                        // A 401 keeps this screen and shows the session dialog; any other error
                        // code clears the back stack and leaves.
                        UiHelper.showSessionExpiredDialog(getActivity());
                    } else {
                        host.clearBackStack();
                        host.navigateBack(); // remove self
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckinWithRedemptions> call, Throwable t) {
                if (!PointsFragment.this.isAdded()) {
                    return;
                }

                // A network failure only hides the progress indicator, leaving the unbound layout
                // on screen.
                hideProgress();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (StringUtils.isNotEmpty(transactionId)) {
            fetchPoints();
        } else {
            bindPoints();
        }
    }
}
