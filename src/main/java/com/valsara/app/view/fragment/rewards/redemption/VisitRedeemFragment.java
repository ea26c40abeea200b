/*
 * Lists the visit rewards the user can redeem, derived from their check-ins. Each full block of
 * visits, sized by the configured visits per reward, yields one reward card. Check-ins are fetched
 * each time the fragment starts. The card list is built only after a successful response while the
 * fragment is still attached. The cards go to OfferAdapter, which runs the redemption flow; the
 * close button only navigates back.
 */
package com.valsara.app.view.fragment.rewards.redemption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valsara.app.R;
import com.valsara.app.binding.RecyclerBaseBinding;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.view.fragment.BaseFragment;
import com.galberia.app.GalberiaApplication;
import com.galberia.api.checkin.Checkin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class VisitRedeemFragment extends BaseFragment implements View.OnClickListener {


    RecyclerBaseBinding binding;
    /**
     * Filled by the fetch and null until the first success.
     */
    ArrayList<Checkin> checkins;

    OfferAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_visit_redeem, container, false);
        binding.navBar.title.setText(R.string.redeem);
        binding.navBar.imageButtonLeft.setVisibility(View.GONE);

        binding.navBar.imageButtonRight.setVisibility(View.VISIBLE);
        binding.navBar.imageButtonRight.setOnClickListener(this);
        binding.navBar.imageButtonRight.setImageResource(R.drawable.close);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fetching in onStart reloads the list each time this screen comes back into view.
        fetchOffers();
    }


    private void fetchOffers() {

        // When offline, nothing is fetched and no message is shown.
        if (NetworkUtils.isOnline()) {

            showProgress();
            GalberiaApplication.getInstance().getComponent().getPromotionApi().getCheckins(new Callback<ArrayList<Checkin>>() {
                @Override
                public void onResponse(Call<ArrayList<Checkin>> call, Response<ArrayList<Checkin>> response) {
                    if (response.isSuccessful()) {
                        // A success that arrives after the fragment detaches is dropped, because
                        // building the list needs the activity.
                        if (isAdded()) {
                            checkins = response.body();
                            showOffers();
                        }
                    } else {
                        if (response.code() == 401) {
                            UiHelper.showSessionExpiredDialog(getActivity());
                        } else {
                            UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                        }
                    }

                    // Progress is hidden after either branch.
                    hideProgress();
                }

                @Override
                public void onFailure(Call<ArrayList<Checkin>> call, Throwable t) {
                    // A failed call only hides progress and shows no message.
                    hideProgress();
                }
            });
        }
    }


    private void showOffers() {

        // The list is vertical by default.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        ArrayList<RedeemableReward> offers = new ArrayList<>();

        // One reward for every full block of visits
        int count = checkins.size() / AppConfig.getConfig().getVisitsPerReward();
        // With 7 check-ins and 3 visits per reward, integer division gives a count of 2. The ids
        // come from check-ins 0 and 3, and the seventh check-in waits for a full block.
        int index = 0;

        String image = AppConfig.getConfig().getVisitReward().getImageUrl();
        String description = AppConfig.getConfig().getVisitReward().getDescription();

        for (int i = 0; i < count; i++) {
            // Each card takes the id of the first check-in in its block; the image and description
            // are the same for all cards.
            offers.add(new RedeemableReward(image, description, checkins.get(index).getCheckinId()));
            index += AppConfig.getConfig().getVisitsPerReward();
        }

        // A new adapter on every load replaces any earlier list.
        adapter = new OfferAdapter(getActivity(), offers);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_button_right) {
            host.hideNavigation();
            host.navigateBack();
        }
    }
}
