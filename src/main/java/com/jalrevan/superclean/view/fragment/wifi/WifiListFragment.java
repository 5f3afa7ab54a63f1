/*
 * Lists nearby Wi-Fi networks from the activity-scoped WifiViewModel and shows a disconnected
 * panel while Wi-Fi is off. Tapping a network opens WifiDetailFragment. WifiStateObserver records
 * the latest State, and WifiListObserver reads it to decide whether to show or clear a new list.
 * Enabling Wi-Fi from the panel and scanning on RefreshWifiListEvent both first request fine
 * location permission through RxPermissions. If it is granted, the task runs; if not, a toast
 * appears. After each shown list, markConnectedWifi marks the entry whose name matches the
 * connected SSID.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.Manifest;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.base.ui.BaseMVPFragment;
import com.jalrevan.superclean.model.events.RefreshWifiListEvent;
import com.jalrevan.superclean.model.wifi.IWifi;
import com.jalrevan.superclean.model.wifi.MyWifiManager;
import com.jalrevan.superclean.model.wifi.State;
import com.jalrevan.superclean.model.wifi.WifiViewModel;
import com.jalrevan.superclean.view.adapter.WifiListAdapter;
import com.jalrevan.superclean.view.fragment.MainFragment;

import app.cleaner.core.presenter.WifiPresenter;
import app.cleaner.core.presenter.contract.WifiContract;

import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiListFragment extends BaseMVPFragment<WifiPresenter> implements WifiContract.View {
    @BindView(R.id.ll_disconnect)
    public ViewGroup mDisconnectLay;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    private WifiListAdapter adapter;
    private WifiViewModel viewModel;
    /**
     * Null until the first state emission; until then WifiListObserver matches neither branch and
     * ignores lists.
     */
    private State state;

    private LinearLayoutManager layoutManager;

    public static WifiListFragment newInstance() {
        Bundle args = new Bundle();
        WifiListFragment fragment = new WifiListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View v) {
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new WifiListAdapter(getActivity().getApplicationContext(), new WifiListAdapter.WifiClickListener() {
            @Override
            public void onWifiClick(int position, IWifi wifi) {
                // The detail page is started on the MainFragment two levels up; if the parents
                // differ from WifiMainFragment inside MainFragment, a tap does nothing.
                if (wifi != null && getParentFragment() instanceof WifiMainFragment) {
                    WifiMainFragment parentFragment = (WifiMainFragment) getParentFragment();
                    if (parentFragment.getParentFragment() instanceof MainFragment) {
                        ((MainFragment) parentFragment.getParentFragment()).start(WifiDetailFragment.newInstance(wifi));
                        setFragmentAnimator(new FragmentAnimator(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out));
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The same activity-scoped instance is used by WifiDetailFragment.
        viewModel = new ViewModelProvider(getActivity()).get(WifiViewModel.class);
        viewModel.state.observe(this, new WifiStateObserver());
        viewModel.wifiList.observe(this, new WifiListObserver());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_list;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public WifiPresenter createPresenter() {
        return new WifiPresenter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @OnClick(R.id.btn_enable)
    public void onClick(View view) {
        enableWifi();
    }

    public void enableWifi() {
        checkLocationPermission(new EnableWifiTask(), new LocationPermissionTip());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWifiList(RefreshWifiListEvent event) {
        requestScan();
    }

    /**
     * 检查定位相关权限
     */
    private void checkLocationPermission(Runnable nextTask, Runnable updatePermissionUI) {
        // Permission is requested only when the host is a BaseActivity, and then neither task runs
        // if it is not. The subscription is handed to the activity's disposables.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addDisposable(new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(
                    new PermissionConsumer(nextTask, updatePermissionUI)
            ));
        }
    }

    public class PermissionConsumer implements Consumer<Boolean> {
        public final Runnable granted, denied;

        public PermissionConsumer(Runnable granted, Runnable denied) {
            this.granted = granted;
            this.denied = denied;
        }

        @Override
        public void accept(Boolean isGranted) throws Exception {
            // For example, a grant runs EnableWifiTask or ScanWifiTask, and a denial runs
            // LocationPermissionTip.
            if (isGranted) {
                granted.run();
            } else {
                denied.run();
            }
        }
    }

    public class EnableWifiTask implements Runnable {
        @Override
        public void run() {
            // viewModel is assigned in initView; the check skips enabling if the grant arrives
            // before that.
            if (viewModel != null) {
                viewModel.setWifiEnabled();
            }
        }
    }

    public class LocationPermissionTip implements Runnable {
        @Override
        public void run() {
            // The toast says the app needs location permission to scan for nearby Wi-Fi.
            Toast.makeText(getContext(), "App需要授予定位权限扫描附近WiFi!", Toast.LENGTH_SHORT).show();
        }
    }

    public class ScanWifiTask implements Runnable {
        @Override
        public void run() {
            viewModel.startScan();
        }
    }

    public class WifiStateObserver implements Observer<State> {
        @Override
        public void onChanged(State newState) {
            state = newState;
            // DISABLED clears the list and shows the panel, and ENABLED hides it; any other state
            // only updates the recorded state.
            if (newState == State.DISABLED) {
                adapter.clear();
                mDisconnectLay.setVisibility(View.VISIBLE);
            } else if (newState == State.ENABLED) {
                mDisconnectLay.setVisibility(View.GONE);
            }
        }
    }

    public class WifiListObserver implements Observer<List<IWifi>> {
        @Override
        public void onChanged(List<IWifi> wifis) {
            // With state ENABLED a list of networks is shown and marked; with DISABLED even a
            // non-empty list is cleared, so a stale scan cannot reappear.
            if (state == State.ENABLED) {
                adapter.setData(wifis);
                markConnectedWifi();
            } else if (state == State.DISABLED) {
                adapter.clear();
            }
        }
    }

    private void requestScan() {
        checkLocationPermission(new ScanWifiTask(), new LocationPermissionTip());
    }

    private void markConnectedWifi() {
        List<IWifi> list = adapter.getDataList();
        // There is nothing to mark on an empty or missing list.
        if (list == null || list.isEmpty()) {
            return;
        }
        String connectedSSID = MyWifiManager.getConnectdWifiSsid(getActivity());
        // UNKNOWN_SSID is the value Android reports when the SSID cannot be read, so no item is
        // marked.
        if (TextUtils.isEmpty(connectedSSID) || WifiManager.UNKNOWN_SSID.equals(connectedSSID)) {
            return;
        }
        IWifi connectedWifi = null;
        // The first entry whose name equals the SSID wins; if none matches, null is passed to
        // setConnectedWifi.
        for (IWifi wifi : list) {
            if (connectedSSID.equals(wifi.name())) {
                connectedWifi = wifi;
                break;
            }
        }
        adapter.setConnectedWifi(connectedWifi);
    }
}
