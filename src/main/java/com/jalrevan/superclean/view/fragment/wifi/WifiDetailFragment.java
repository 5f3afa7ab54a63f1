/*
 * Shows the details of one Wi-Fi network and lets the user connect to it or forget it. newInstance
 * puts the network in the arguments, and initView reads it back, fills the list through
 * createArgsList and observes the activity-scoped WifiViewModel. The button forgets a connected
 * network, opens a password dialog for an encrypted one, or connects at once. Starting an attempt
 * sets waitingConnect, disables the button and schedules connectTimeoutTask.
 * ConnectionStateObserver then ends the attempt on a failure or a matching success and cancels the
 * task; if neither arrives, the task ends it.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseFragment;
import com.jalrevan.superclean.model.events.ConnectWifiEvent;
import com.jalrevan.superclean.model.wifi.IWifi;
import com.jalrevan.superclean.model.wifi.Wifi;
import com.jalrevan.superclean.model.wifi.WifiViewModel;
import com.jalrevan.superclean.view.adapter.WifiDetailListAdapter;
import com.jalrevan.superclean.view.dialog.WifiConnectDialog;
import com.jalrevan.superclean.view.widget.CommonHeaderView;

import app.cleaner.core.util.StatusBarUtils;
import app.cleaner.core.util.ThreadUtils;

import com.orhanobut.logger.Logger;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiDetailFragment extends BaseFragment {

    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btn_operate)
    public TextView mBtnOperate;

    /**
     * The network on show; it is set only in initView, so every handler below assumes initView has
     * already run.
     */
    private IWifi wifi;
    private WifiDetailListAdapter listAdapter;
    private WifiViewModel viewModel;

    /**
     * True from onConnectWifiEvent until the attempt ends; while it is false,
     * ConnectionStateObserver ignores every state, so changes from before the button press cannot
     * close the page.
     */
    private boolean waitingConnect = false;
    /**
     * Set only after an in-progress state is seen, so a DISCONNECTED or CONNECTED that arrives
     * before the attempt really starts is not taken as its result.
     */
    private boolean connecting = false;
    // 连接超时处理
    private final Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            connecting = false;
            // getContext() is null once the fragment is detached, so the failure toast is skipped
            // then; dismiss does its own attachment check.
            if (getContext() != null) {
                Toast.makeText(getContext(), "连接失败，请检查密码后重试", Toast.LENGTH_SHORT).show();
            }
            dismiss();
            waitingConnect = false;
        }
    };

    /**
     * Pops the page only while it is attached to an activity, so the timeout task, the observers
     * and the dialog callback can all call it at any point in the lifecycle.
     */
    private void dismiss() {
        if (getActivity() != null && isAdded()) {
            Logger.t("465854")
                    .d("onBackPressed Detail");
            pop();
        }
    }

    public static WifiDetailFragment newInstance(IWifi wifi) {
        Bundle args = new Bundle();
        // The network is stored as Serializable, so the IWifi passed in must also implement
        // Serializable, or this cast throws ClassCastException.
        args.putSerializable("WIFI", (Serializable) wifi);
        WifiDetailFragment fragment = new WifiDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View v) {
        if (getArguments() != null) {
            wifi = (IWifi) getArguments().getSerializable("WIFI");
        }
        StatusBarUtils.setStatusBarDarkText(getActivity(), true);
        // Scoping to the activity gives this page the same WifiViewModel instance that
        // WifiListFragment gets from the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(WifiViewModel.class);
        viewModel.wifiDetailedState.observe(this, new ConnectionStateObserver());
        viewModel.wifi.observe(this, new WifiChangeObserver());

        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                super.onIconClick(v);
                dismiss();
            }
        });
        // The label is chosen once, from the state at open time: a connected network offers to
        // forget it, any other offers to connect.
        mBtnOperate.setText(wifi.isConnected() ? R.string.wifi_cancel_save_now : R.string.wifi_connect_now);
        listAdapter = new WifiDetailListAdapter(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(listAdapter);
        listAdapter.setData(wifi.createArgsList(getActivity()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_detail;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @OnClick(R.id.btn_operate)
    public void onClick() {
        if (wifi.isConnected()) {
            forgetWifi();
        } else {
            if (wifi.isEncrypt()) {
                showPasswordDialog();
            } else {
                connectWifi();
            }
        }
    }

    private void connectWifi() {
        // connectWifi reports whether the request was accepted; on true, the same handler that
        // receives ConnectWifiEvent is called directly to enter the waiting state.
        if (viewModel.connectWifi(wifi)) {
            onConnectWifiEvent(new ConnectWifiEvent());
        } else {
            Toast.makeText(getContext(), "连接失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void showPasswordDialog() {
        // Casts to Wifi, so an encrypted network shown here must be a Wifi instance.
        WifiConnectDialog.show(getParentFragmentManager(), (Wifi) wifi);
    }

    private void forgetWifi() {
        // If removal succeeds, the page closes; if it fails, an alert offers to send the user to
        // the system Wi-Fi screen instead.
        if (viewModel.removeWifi(wifi)) {
            dismiss();
        } else {
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
            builder.setTitle(getActivity().getString(R.string.wifi_forget_failed_title));
            builder.setTips(getActivity().getString(R.string.wifi_forget_failed_subtitle));
            builder.setNegativeText(getActivity().getString(R.string.cancel));
            builder.setPositiveText(getActivity().getString(R.string.wifi_go_now));
            AlertDialogFragment.show(getParentFragmentManager(), builder, new AlertDialogFragment.OnDialogBtnClickListener() {
                @Override
                public void onPositive() {
                    super.onPositive();
                    // The picker is started before the page is popped, because dismiss removes
                    // this fragment.
                    openWifiPicker();
                    dismiss();
                }
            });
        }
    }

    private void openWifiPicker() {
        Intent intent = new Intent();
        // ACTION_PICK_WIFI_NETWORK opens the system screen for picking a Wi-Fi network.
        intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectWifiEvent(ConnectWifiEvent event) {
        waitingConnect = true;
        mBtnOperate.setEnabled(false);
        mBtnOperate.setText("连接中...");
        // Arms the timeout with a delay of 15000; each exit path below removes it first.
        ThreadUtils.postDelayed(connectTimeoutTask, 15000);
    }

    @Override
    public void onDestroy() {
        // Drops a pending timeout so that it cannot run after the fragment is destroyed.
        ThreadUtils.removeCallbacks(connectTimeoutTask);
        super.onDestroy();
    }

    public class ConnectionStateObserver implements Observer<NetworkInfo.DetailedState> {
        @Override
        public void onChanged(NetworkInfo.DetailedState detailedState) {
            Logger.t("112233")
                    .d(detailedState);
            // For example, CONNECTING, then AUTHENTICATING, then OBTAINING_IPADDR sets connecting;
            // a later CONNECTED to the same SSID shows the success toast and closes the page.
            if (waitingConnect) {
                if (detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR
                        || detailedState == NetworkInfo.DetailedState.CONNECTING
                        || detailedState == NetworkInfo.DetailedState.AUTHENTICATING) {
                    connecting = true;
                } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                    // A disconnect counts as failure only after the attempt has made progress; the
                    // button is then reset so the user can try again.
                    if (connecting) {
                        ThreadUtils.removeCallbacks(connectTimeoutTask);
                        connecting = false;
                        Toast.makeText(getContext(), "连接失败，请检查密码后重试", Toast.LENGTH_SHORT).show();
                        mBtnOperate.setText(R.string.wifi_connect_now);
                        mBtnOperate.setEnabled(true);
                        waitingConnect = false;
                    }
                } else if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                    // createWifi describes the network that is now connected; comparing SSIDs
                    // keeps a connection to some other network from counting as success.
                    IWifi wifi = viewModel.createWifi();
                    if (connecting && WifiDetailFragment.this.wifi.SSID().equals(wifi.SSID())) {
                        ThreadUtils.removeCallbacks(connectTimeoutTask);
                        connecting = false;
                        Toast.makeText(getContext(), "连接成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                        waitingConnect = false;
                    }
                }
            }
        }
    }

    public class WifiChangeObserver implements Observer<IWifi> {
        @Override
        public void onChanged(IWifi wifi) {
            // Closes the page when the shown network was connected and the view model now reports
            // no network.
            if (WifiDetailFragment.this.wifi.isConnected() && wifi == null) {
                dismiss();
            }
        }
    }
}
