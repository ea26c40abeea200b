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

import f.b_2;
import f.d_2;
import f.r;

import java.util.ArrayList;

/**
 * Lists the account's event history grouped by year, and reloads on a swipe.
 */
public class HistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RefreshableListBinding binding;
    private OrderHistoryAdapter adapter;
    private ArrayList<Object> historyItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        host.showNavigation();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);
        binding.navBar.titleText.setText(R.string.account_history);
        binding.navBar.backButton.setVisibility(View.VISIBLE);
        binding.navBar.backButton.setOnClickListener(v -> onBackClick(v));
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.rouge);
        return binding.getRoot();
    }

    private void onBackClick(View v) {
        ((TabActivity) o()).clearTabs();
        host.navigateBack();
    }

    @Override
    public void onRefresh() {
        loadHistory();
    }

    /**
     * History reloads on every call to f(), after the base behaviour runs.
     */
    @Override
    public void f() {
        super.f();
        loadHistory();
    }

    /**
     * Every successful load builds a new adapter, replacing the previous one instead of updating
     * it.
     */
    public void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(o());
        binding.historyListView.setLayoutManager(layoutManager);
        adapter = new OrderHistoryAdapter(o(), historyItems);
        binding.historyListView.setAdapter(adapter);
    }

    public void loadHistory() {
        if (NetworkUtils.isOnline()) {
            // The progress dialog is skipped while the swipe indicator is already showing, so only
            // one indicator appears.
            if (!binding.swipeRefreshLayout.b()) {
                showProgress();
            }

            PizzaFactoryApplication.getGalberiaApplication().getComponent().getAccountService().fetchEventHistory(new d_2<ArrayList<EventDetails>>() {
                @Override
                public void a(b_2<ArrayList<EventDetails>> call, r<ArrayList<EventDetails>> response) {
                    if (w()) {
                        hideProgress();
                        binding.swipeRefreshLayout.setRefreshing(false);
                        // Stays null on an error response, so the empty view appears together with
                        // the error dialog.
                        ArrayList<EventDetails> historyList = null;

                        if (response.d()) {
                            AnalyticsUtils.logItemSelected(HistoryFragment.this.a(R.string.ga_event_AccountHistory));
                            AnalyticsUtils.logItemSelected(HistoryFragment.this.a(R.string.ga_action_AccountHistory));
                            historyList = response.e();
                        } else {
                            if (response.a() == 401) {
                                UiHelper.showSessionExpiredDialog(o());
                            } else {
                                UiHelper.showErrorDialog(o(), AppUtils.getErrorMessage(response.f()));
                            }
                        }

                        // A null or empty list shows the empty view. In that case the adapter is
                        // not rebuilt.
                        if (historyList != null && historyList.size() > 0) {
                            binding.emptyLayout.emptyView.setVisibility(View.GONE);
                            historyItems = AppUtils.groupByYear(historyList);
                            setupRecyclerView();
                        } else {
                            binding.emptyLayout.emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void a(b_2<ArrayList<EventDetails>> call, Throwable t) {
                    // Only clears both indicators. This callback shows no message and does not
                    // check whether the fragment is attached.
                    hideProgress();
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // Offline, no request is made. The user gets a dialog, and the empty view is shown.
            UiHelper.showErrorDialog(o(), a(R.string.no_internet));
            binding.emptyLayout.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
