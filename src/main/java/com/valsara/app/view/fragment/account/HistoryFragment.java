/*
 * Shows the account's history as a list grouped by year, reloading it on each onStart and on
 * pull-to-refresh. loadHistory fetches the events from the promotion API, groups them with
 * AppUtils.groupByYear and builds a fresh adapter, or shows the empty layout when nothing usable
 * comes back. The full-screen progress indicator is used only when the swipe spinner isn't already
 * running, and both are cleared when a response arrives while the fragment is attached.
 */
package com.valsara.app.view.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.binding.RefreshableListBinding;
import com.valsara.app.utils.AnalyticsUtils;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.NetworkUtils;
import com.valsara.app.utils.UiHelper;
import com.valsara.app.view.activity.TabActivity;
import com.valsara.app.view.fragment.BaseFragment;
import com.galberia.api.account.EventDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RefreshableListBinding binding;
    private OrderHistoryAdapter adapter;
    /**
     * Output of AppUtils.groupByYear, held as plain Objects; it is replaced on each load that
     * returns events.
     */
    private ArrayList<Object> historyItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        host.showNavigation();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);
        binding.navBar.title.setText(R.string.account_history);
        binding.navBar.buttonLeft.setVisibility(View.VISIBLE);
        binding.navBar.buttonLeft.setOnClickListener(v -> onBackClick(v));
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.rouge);
        return binding.getRoot();
    }

    private void onBackClick(View v) {
        ((TabActivity) getActivity()).clearPendingMenuItem();
        host.navigateBack();
    }

    @Override
    public void onRefresh() {
        loadHistory();
    }

    /**
     * History reloads on every call to onStart(), after the base behaviour runs.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadHistory();
    }

    /**
     * Builds a new layout manager and adapter over historyItems on every such load, instead of
     * updating the previous adapter.
     */
    public void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.historyListView.setLayoutManager(layoutManager);
        adapter = new OrderHistoryAdapter(getActivity(), historyItems);
        binding.historyListView.setAdapter(adapter);
    }

    public void loadHistory() {
        if (NetworkUtils.isOnline()) {
            // A pull-to-refresh already shows its own spinner, so the progress overlay is added
            // only for other loads, such as onStart.
            if (!binding.swipeRefreshLayout.isRefreshing()) {
                showProgress();
            }

            PizzaFactoryApplication.getInstance().getComponent().getPromotionApi().getAccountHistory(new Callback<ArrayList<EventDetails>>() {
                @Override
                public void onResponse(Call<ArrayList<EventDetails>> call, Response<ArrayList<EventDetails>> response) {
                    if (isAdded()) {
                        hideProgress();
                        binding.swipeRefreshLayout.setRefreshing(false);
                        ArrayList<EventDetails> historyList = null;

                        if (response.isSuccessful()) {
                            AnalyticsUtils.logItemSelected(HistoryFragment.this.getString(R.string.ga_event_AccountHistory));
                            AnalyticsUtils.logItemSelected(HistoryFragment.this.getString(R.string.ga_action_AccountHistory));
                            historyList = response.body();
                        } else {
                            if (response.code() == 401) {
                                UiHelper.showSessionExpiredDialog(getActivity());
                            } else {
                                UiHelper.showErrorDialog(getActivity(), AppUtils.getErrorMessage(response.errorBody()));
                            }
                        }

                        // A failed response leaves historyList null, so errors also reveal the
                        // empty layout behind the dialog; an adapter set by an earlier load is not
                        // removed.
                        if (historyList != null && historyList.size() > 0) {
                            binding.emptyLayout.rootLayout.setVisibility(View.GONE);
                            historyItems = AppUtils.groupByYear(historyList);
                            setupRecyclerView();
                        } else {
                            binding.emptyLayout.rootLayout.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<EventDetails>> call, Throwable t) {
                    // Clears both indicators and shows the error, while the fragment is attached.
                    if (isAdded()) {
                        hideProgress();
                        binding.swipeRefreshLayout.setRefreshing(false);
                        UiHelper.showErrorDialog(getActivity(), t.getMessage());
                    }
                }
            });
        } else {
            // Offline, no request is made; the error dialog is shown together with the empty
            // layout.
            UiHelper.showErrorDialog(getActivity(), getString(R.string.no_internet));
            binding.emptyLayout.rootLayout.setVisibility(View.VISIBLE);
        }
    }
}
