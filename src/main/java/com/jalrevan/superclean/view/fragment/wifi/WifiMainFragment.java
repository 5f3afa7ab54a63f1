/*
 * Runs the header of the Wi‑Fi tab. A pull-to-refresh gesture posts a RefreshWifiListEvent on the
 * default EventBus for whatever component reloads the list. A PermissionEvent replays that gesture
 * through autoRefresh. The subtitle follows the current-Wi‑Fi LiveData of the activity-scoped
 * WifiViewModel, so it changes whenever any component sharing that ViewModel publishes a new
 * value. The view fields are assigned by WifiMainFragment_ViewBinding.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseMVPFragment;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.PermissionEvent;
import com.jalrevan.superclean.model.events.RefreshWifiListEvent;
import com.jalrevan.superclean.model.wifi.Hostspot;
import com.jalrevan.superclean.model.wifi.IWifi;
import com.jalrevan.superclean.model.wifi.WifiViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.cleaner.core.common.handler.MessageHandler;
import app.cleaner.core.presenter.WifiMainPresenter;
import app.cleaner.core.presenter.contract.WifiContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class WifiMainFragment extends BaseMVPFragment<WifiMainPresenter> implements WifiContract.MainView {

    @BindView(R.id.iv_app_name)
    public ImageView mIvAppName;
    @BindView(R.id.iv_permissions)
    public ImageView mIvPermissions;
    @BindView(R.id.iv_setting)
    public ImageView mIvSetting;
    @BindView(R.id.tv_app_subtitle)
    public TextView mTvAppSubtitle;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fragment_wifi_extra_functions)
    public ViewGroup mExtraFunctionsFragment;
    private final MessageHandler mHandler = new MessageHandler(msg -> {
        switch (msg.what) {
            default:
                break;
        }
        return false;
    });

    /**
     * The arguments are an empty Bundle, and nothing reads them back, so every instance starts
     * configured the same way.
     */
    public static WifiMainFragment newInstance() {
        Bundle args = new Bundle();
        WifiMainFragment fragment = new WifiMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        //初始化下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new RefreshWifiListEvent());
                smartRefreshLayout.finishRefresh(800);
            }
        });

        // When the config flag is off the container is hidden with GONE rather than INVISIBLE, so
        // it takes no layout space.
        mExtraFunctionsFragment.setVisibility(ConfigHelper.getInstance()
                .isExtendMenuEnable() ? View.VISIBLE : View.GONE);
        mIvPermissions.setVisibility(View.INVISIBLE);
        //初始化延迟绕转图标
        if (mIvPermissions.getVisibility() == View.VISIBLE) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(mIvPermissions, "rotation",
                    0f, 15f, -15f, 15f, -15f, 15f, 0f, 0f);
            anim.setDuration(1200);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.start();
        }
        //根据是否有当前Wi-Fi切换副标题
        Observer<IWifi> observer = new SubtitleObserver();
        // A ViewModelProvider keyed on the activity returns the same WifiViewModel instance that
        // other fragments of that activity obtain, which is how this header and WifiStatusFragment
        // see the same current Wi‑Fi. Observing with this fragment as owner stops delivery once
        // its lifecycle is destroyed.
        new ViewModelProvider(getActivity()).get(WifiViewModel.class)
                .wifi.observe(this, observer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_main;
    }

    @Override
    public void startScan() {

    }

    @Override
    public void showHostspot(Hostspot hostspot) {

    }

    @Override
    public WifiMainPresenter createPresenter() {
        return new WifiMainPresenter();
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @OnClick({R.id.iv_permissions, R.id.iv_setting})
    public void onClick(View view) {
    }

    /**
     * autoRefresh starts the refresh listener set in initView, so a granted permission reloads the
     * list exactly as a manual pull would.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionComplete(PermissionEvent event) {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * A null value means there is no current Wi‑Fi and selects subtitle 2. Any non-null network
     * selects subtitle 1, whatever its fields hold.
     */
    public class SubtitleObserver implements Observer<IWifi> {

        @Override
        public void onChanged(IWifi wifi) {
            if (wifi == null) {
                mTvAppSubtitle.setText(R.string.wifi_head_subtitle_2);
            } else {
                mTvAppSubtitle.setText(R.string.wifi_head_subtitle_1);
            }
        }
    }
}
