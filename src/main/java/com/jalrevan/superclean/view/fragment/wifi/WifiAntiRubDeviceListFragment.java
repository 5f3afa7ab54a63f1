/*
 * Shows a list of devices in a RecyclerView under a header bar, and adjusts the status bar while
 * the page is open. The list comes from an activity-scoped ViewModel, whose LiveData replaces the
 * adapter's data on each change. Both the header icon and the back key leave through pop.
 * onDestroy restores the status bar style that initView applied.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseFragment;
import com.jalrevan.superclean.model.wifi.HostBean;
import com.jalrevan.superclean.model.wifi.WifiAntiRubNetViewModel;
import com.jalrevan.superclean.view.adapter.WifiAntiRubDeviceListAdapter;
import com.jalrevan.superclean.view.widget.CommonHeaderView;

import app.cleaner.core.util.StatusBarUtils;

import java.util.List;

/**
 * 防蹭网设备列表页面
 *
 */

public class WifiAntiRubDeviceListFragment extends BaseFragment {
    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    private WifiAntiRubDeviceListAdapter adapter;

    public static WifiAntiRubDeviceListFragment newInstance() {
        // No arguments are needed, since all data comes from the shared ViewModel.
        return new WifiAntiRubDeviceListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connected_devices_list;
    }

    @Override
    public void initView(View root) {
        // The header is adjusted for the status bar height before the style is applied, and
        // onDestroy undoes that style.
        StatusBarUtils.adjustForStatusBar(getContext(), mHeaderView);
        StatusBarUtils.applyStatusBarStyle(getActivity());
        adapter = new WifiAntiRubDeviceListAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // Scoped to the activity, so this page sees the same host list as any other screen using
        // this ViewModel in that activity.
        WifiAntiRubNetViewModel viewModel = new ViewModelProvider(requireActivity()).get(WifiAntiRubNetViewModel.class);
        viewModel.hostBeanListLive.observe(this, new Observer<List<HostBean>>() {
            @Override
            public void onChanged(List<HostBean> hostBeanList) {
                // Each change hands the whole list to the adapter.
                adapter.setData(hostBeanList);
            }
        });
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                pop();
            }
        });
    }

    /**
     * Always consumes back and routes it through pop, the same as the header icon.
     */
    @Override
    public boolean onBackPressed() {
        pop();
        return true;
    }

    @Override
    public void onDestroy() {
        // The style is restored before super.onDestroy, while getActivity still returns the host.
        StatusBarUtils.restoreStatusBarStyle(getActivity());
        super.onDestroy();
    }
}
