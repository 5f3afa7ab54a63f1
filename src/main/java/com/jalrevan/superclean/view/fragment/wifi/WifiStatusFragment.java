/*
 * Shows the Wi‑Fi status card in one of three forms: Wi‑Fi off, on without a network, or connected
 * with a signal icon, strength percentage and speed-up button. Three observers on the
 * activity-scoped WifiViewModel copy the state, the current network and the scan list into fields,
 * and each then calls updateStatusUi, so the card is redrawn from whatever values have arrived so
 * far. Actions that touch Wi‑Fi go through requestLocationPermission, which runs a Runnable only
 * after ACCESS_FINE_LOCATION is granted. A flag set by a speed-up click, or by an automatic
 * optimize-finish event, is consumed through onResume and updateWidgetIfNeeded, which starts
 * OptimizeManager once per set.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.base.ui.BaseMVPFragment;
import com.jalrevan.superclean.model.events.PermissionEvent;
import com.jalrevan.superclean.model.events.WifiOptimizeFinishEvent;
import com.jalrevan.superclean.model.wifi.IWifi;
import com.jalrevan.superclean.model.wifi.SpeedTester;
import com.jalrevan.superclean.model.wifi.State;
import com.jalrevan.superclean.model.wifi.WifiViewModel;
import com.jalrevan.superclean.view.activity.wifi.WifiAntiRubNetActivity;
import com.jalrevan.superclean.view.activity.wifi.WifiOptimizeActivity;
import com.jalrevan.superclean.view.activity.wifi.WifiSpeedTestActivity;
import com.jalrevan.superclean.view.fragment.MainFragment;

import com.tbruyelle.rxpermissions3.RxPermissions;
import app.cleaner.core.presenter.WifiPresenter;
import app.cleaner.core.presenter.contract.WifiContract;
import app.cleaner.core.util.SpHelper;
import app.cleaner.core.util.ThreadUtils;
import app.cleaner.core.util.TimeUtils;
import app.cleaner.core.util.ViewUtils;
import app.cleaner.core.optimize.OptimizeManager;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.ThreadMode;

public class WifiStatusFragment extends BaseMVPFragment<WifiPresenter> implements WifiContract.StatusView {

    @BindView(R.id.tv_status_title)
    public TextView mTvStatusTitle;
    @BindView(R.id.tv_status_subtitle)
    public TextView mTvStatusSubtitle;
    @BindView(R.id.iv_status)
    public ImageView mIvStatus;
    @BindView(R.id.lay_strength_status)
    public ViewGroup mStrengthStatusLay;
    @BindView(R.id.tv_strength_title)
    public TextView mTvStrengthTitle;
    @BindView(R.id.lay_speedup)
    public ViewGroup mSpeedupLay;
    @BindView(R.id.lottie_speedup)
    public LottieAnimationView mLottieSpeedup;
    @BindView(R.id.tv_speed_up)
    public TextView mTvSpeedup;
    @BindView(R.id.btn_speedup_or_open)
    public TextView mBtnSpeedupOrOpen;

    /**
     * Null until StateObserver first fires. While it is neither DISABLED nor ENABLED,
     * updateStatusUi changes nothing.
     */
    private State mState;
    /**
     * The current network, or null when there is none. updateWifiFromList may swap it for the
     * scan-list entry with the same SSID, so its level and name then come from the scan.
     */
    private IWifi mWifi;
    private List<IWifi> mWifiList;
    /**
     * Marks that an optimize run should start. Only updateWidgetIfNeeded clears it, and only after
     * starting that run.
     */
    private boolean mNeedWidgetUpdate = false;
    private WifiViewModel mViewModel;
    /**
     * Holds the isAuto value of the last WifiOptimizeFinishEvent. onResume turns it into
     * mNeedWidgetUpdate, but only when isAutoScanDue reports true.
     */
    private boolean mPendingAutoOptimize;

    public static WifiStatusFragment newInstance() {
        Bundle args = new Bundle();
        WifiStatusFragment fragment = new WifiStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // requireActivity scopes the ViewModel to the host activity, so WifiMainFragment, which
        // observes through the same activity, shares this instance.
        mViewModel = new ViewModelProvider(requireActivity()).get(WifiViewModel.class);
        //初始化当前Wi-Fi观察者
        Observer<IWifi> observer = new WifiObserver();
        // LiveData hands its latest value to each new active observer, so the three observers can
        // fire in any order at start. Each redraw uses whichever fields are set by then.
        mViewModel.wifi.observe(this, observer);
        //初始化Wi-Fi状态观察者
        final Observer<State> observerState = new StateObserver();
        mViewModel.state.observe(this, observerState);
        //初始化Wi-Fi列表观察者
        Observer<List<IWifi>> wifiListObserver = new WifiListObserver();
        mViewModel.wifiList.observe(this, wifiListObserver);

        SpeedTester.prepare();
    }

    /**
     * Opens the detail page only when this fragment sits inside WifiMainFragment, which in turn
     * sits inside MainFragment, because the page is started on MainFragment. With any other
     * nesting, or with no current network, the tap does nothing.
     */
    private void showWifiDetail() {
        if (mWifi != null && getParentFragment() instanceof WifiMainFragment) {
            WifiMainFragment parent = (WifiMainFragment) getParentFragment();
            if (parent.getParentFragment() instanceof MainFragment) {
                ((MainFragment) parent.getParentFragment()).start(
                        WifiDetailFragment.newInstance(mWifi));
                setFragmentAnimator(new FragmentAnimator(R.anim.anim_acc_result_in,
                        R.anim.anim_acc_result_out));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_status;
    }

    @Override
    public WifiPresenter createPresenter() {
        return new WifiPresenter();
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    /**
     * 开始测速
     */
    private void startSpeedTest() {
        // Without a BaseActivity host no request is made and the tap has no effect. The
        // subscription is otherwise handed to the activity's addDisposable.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addDisposable(new RxPermissions(WifiStatusFragment.this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new StoragePermissionConsumer()));
        }
    }

    /**
     * The status icon, both status texts and the strength area share one action. Their case falls
     * through into default, which only breaks.
     */
    @OnClick({R.id.v_anti_rub_net, R.id.v_speed_test, R.id.iv_status, R.id.tv_status_title,
            R.id.tv_status_subtitle, R.id.v_strength, R.id.btn_speedup_or_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_anti_rub_net:
                openAntiRubNet();
                break;
            case R.id.v_speed_test:
                startSpeedTest();
                break;
            case R.id.btn_speedup_or_open:
                onSpeedupClick();
                break;
            case R.id.iv_status:
            case R.id.tv_status_title:
            case R.id.tv_status_subtitle:
            case R.id.v_strength:
                showWifiDetail();
            default:
                break;
        }
    }

    /**
     * Matches on SSID and keeps the first hit. If nothing matches, mWifi stays the observed
     * object. Both the wifi observer and the list observer call this, so whichever value arrives
     * second still reconciles the two.
     */
    private void updateWifiFromList() {
        if (mWifi == null || mWifiList == null || mWifiList.isEmpty()) {
            return;
        }
        for (IWifi wifi : mWifiList) {
            if (mWifi.SSID().equals(wifi.SSID())) {
                mWifi = wifi;
                break;
            }
        }
    }

    private void openAntiRubNet() {
        WifiAntiRubNetActivity.start(getContext());
    }

    /**
     * Three layouts. DISABLED shows a red title and an open button. ENABLED with no network hides
     * the speed-up area, hides the button and adds 12 dp of bottom padding. ENABLED with a network
     * shows the signal icon, the speed-up animation and the strength.
     */
    private void updateStatusUi() {
        final View root = getView();
        if (mState == State.DISABLED) {
            mTvStatusTitle.setText(R.string.wifi_status_title_2);
            mTvStatusTitle.setTextColor(0xFFEE0000);
            mTvStatusSubtitle.setText(R.string.wifi_status_subtitle_2);
            mIvStatus.setImageResource(R.drawable.ic_wifi_off);
            mSpeedupLay.setVisibility(View.VISIBLE);
            mSpeedupLay.setBackground(null);
            mLottieSpeedup.cancelAnimation();
            mLottieSpeedup.setVisibility(View.INVISIBLE);
            mTvSpeedup.setVisibility(View.INVISIBLE);
            mBtnSpeedupOrOpen.setVisibility(View.VISIBLE);
            mBtnSpeedupOrOpen.setText(R.string.wifi_open_now);
            mTvStrengthTitle.setVisibility(View.GONE);
            mStrengthStatusLay.setVisibility(View.GONE);
            root.setPadding(0, 0, 0, 0);
        } else if (mState == State.ENABLED) {
            if (mWifi == null) {
                mTvStatusTitle.setText(R.string.wifi_status_title_3);
                mTvStatusTitle.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.colorWifiStatusTextPrimary));
                mTvStatusSubtitle.setText(R.string.wifi_status_subtitle_3);
                mIvStatus.setImageResource(R.drawable.ic_network_lost);
                mSpeedupLay.setVisibility(View.GONE);
                mLottieSpeedup.cancelAnimation();
                mLottieSpeedup.setVisibility(View.INVISIBLE);
                mTvSpeedup.setVisibility(View.INVISIBLE);
                mBtnSpeedupOrOpen.setVisibility(View.INVISIBLE);
                mBtnSpeedupOrOpen.setText(R.string.wifi_connect_now);
                mTvStrengthTitle.setVisibility(View.GONE);
                mStrengthStatusLay.setVisibility(View.GONE);
                root.setPadding(0, 0, 0, ViewUtils.dpToPx(getContext(), 12.0F));
            } else {
                mTvStatusTitle.setText(R.string.wifi_status_title_1);
                mTvStatusTitle.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.colorWifiStatusTextPrimary));
                mTvStatusSubtitle.setText(mWifi.name());
                mIvStatus.setImageResource(getSignalIconRes());
                mSpeedupLay.setVisibility(View.VISIBLE);
                mSpeedupLay.setBackgroundResource(R.drawable.bg_wifi_speedup);
                mLottieSpeedup.playAnimation();
                mLottieSpeedup.setVisibility(View.VISIBLE);
                mTvSpeedup.setVisibility(View.VISIBLE);
                // The already-sped-up text needs both the static optimized flag and a positive
                // percent. With resultPercent at 0 the generic available text is shown instead.
                if (WifiOptimizeActivity.isOptimized
                        && WifiOptimizeActivity.resultPercent > 0) {
                    mTvSpeedup.setText(getString(R.string.wifi_speedup_already,
                            WifiOptimizeActivity.resultPercent + "%"));
                } else {
                    mTvSpeedup.setText(R.string.wifi_speedup_available);
                }
                mBtnSpeedupOrOpen.setVisibility(View.VISIBLE);
                mBtnSpeedupOrOpen.setText(R.string.wifi_speedup_now);
                mTvStrengthTitle.setVisibility(View.VISIBLE);
                mStrengthStatusLay.setVisibility(View.VISIBLE);
                // Maps RSSI linearly from -100 dBm to -55 dBm onto 0% to 100%, clamped at both
                // ends, using integer division. For example, -70 gives 30 * 100 / 45 = 66%, and
                // -56 gives 44 * 100 / 45 = 97%.
                final int rssi = mWifi.level();
                if (rssi <= -100) {
                    mTvStrengthTitle.setText("0%");
                } else if (rssi >= -55) {
                    mTvStrengthTitle.setText("100%");
                } else {
                    mTvStrengthTitle.setText((rssi - (-100)) * 100 / 45 + "%");
                }
                root.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * In the DISABLED state this button turns Wi‑Fi on. In the ENABLED state it starts the connect
     * and optimize flow, but only when a network is present. With Wi‑Fi on and no network nothing
     * happens, and updateStatusUi has made the button invisible in that case.
     */
    private void onSpeedupClick() {
        if (mState == State.DISABLED) {
            enableWifi();
        } else if (mState == State.ENABLED) {
            if (mWifi != null) {
                connectWifi();
                if (isAutoScanDue()) {
                    // The flag is not acted on here. It is checked after the next onResume,
                    // through updateWidgetIfNeeded.
                    mNeedWidgetUpdate = true;
                }
            }
        }
    }

    private boolean isAutoScanDue() {
        // 上次记录的自动时间不是今天时返回 true
        long last = SpHelper.getInstance("cleaner_cache")
                .getLong("sp_key_auto_widget_time", 0L);
        // The stored time is read from the cleaner_cache preferences, and the run counts as due
        // whenever TimeUtils.isToday says that time is not today.
        return !TimeUtils.isToday(last);
    }

    private void connectNow() {
        requestLocationPermission(new Runnable() {
            @Override
            public void run() {
                if (mWifi != null) {
                    mWifi = mViewModel.createWifi();
                    updateStatusUi();
                }
            }
        });
    }

    private void connectWifi() {
        // 连接Wi-Fi前检查Location权限
        requestLocationPermission(new ConnectWifiRunnable());
    }


    /**
     * A denial shows a toast and drops the action, with no retry.
     */
    private void requestLocationPermission(Runnable action) {
        // 授予Location权限后才执行action
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity())
                    .addDisposable(new RxPermissions(WifiStatusFragment.this)
                            .request(Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(new LocationPermissionConsumer(action)));
        }
    }

    /**
     * Restarts the connect flow through the same location check whatever mState is. The runnable
     * still needs a current network to do anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionComplete(PermissionEvent event) {
        connectWifi();
    }

    private void enableWifi() {
        // 开启Wi-Fi前检查Location权限
        requestLocationPermission(new EnableWifiRunnable());
    }

    @Override
    public void onResume() {
        super.onResume();
        // An automatic finish becomes a pending run only when isAutoScanDue is true. Otherwise
        // mPendingAutoOptimize stays set and is checked again on a later resume.
        if (mPendingAutoOptimize && isAutoScanDue()) {
            mPendingAutoOptimize = false;
            mNeedWidgetUpdate = true;
        }
        // The 500 ms delay, combined with the isResumed check in updateWidgetIfNeeded, skips the
        // run if the fragment pauses again within that window. The flag then waits for the next
        // resume.
        ThreadUtils.postDelayed(this::updateWidgetIfNeeded, 500L);
    }

    public void updateWidgetIfNeeded() {
        if (mNeedWidgetUpdate && isResumed()) {
            OptimizeManager.getInstance().startOptimize(requireContext(), true);
            mNeedWidgetUpdate = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiOptimizeFinish(WifiOptimizeFinishEvent event) {
        // Every finish event overwrites this, so a later non-automatic finish clears a pending
        // automatic one.
        mPendingAutoOptimize = event.isAuto;
        updateStatusUi();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Buckets RSSI for the icon. Above -55 the level is 5; otherwise it is (rssi + 100) * 4 / 45
     * with integer division, so -60 gives 3, -70 gives 2 and -80 gives 1. Levels 0 and 1, and
     * anything below -100, fall to icon 001, while levels 4 and 5 share icon 004.
     */
    private int getSignalIconRes() {
        final int level;
        if (mWifi.level() > -55) {
            level = 5;
        } else {
            level = (mWifi.level() + 100) * 4 / 45;
        }
        switch (level) {
            case 2:
                return R.drawable.img_home_wifi_002;
            case 3:
                return R.drawable.img_home_wifi_003;
            case 4:
            case 5:
                return R.drawable.img_home_wifi_004;
            default:
                return R.drawable.img_home_wifi_001;
        }
    }

    public class StoragePermissionConsumer implements Consumer<Boolean> {
        @Override
        public void accept(Boolean aBoolean) throws Throwable {
            // RxPermissions emits true only when WRITE_EXTERNAL_STORAGE is granted, and only then
            // is the speed test opened.
            if (aBoolean) {
                WifiSpeedTestActivity.start(getActivity());
            } else {
                Toast.makeText(getContext(), "App需要授予存储权限测速!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class EnableWifiRunnable implements Runnable {

        @Override
        public void run() {
            mViewModel.setWifiEnabled();
        }
    }

    public class ConnectWifiRunnable implements Runnable {

        @Override
        public void run() {
            // The check is repeated here because the network can disappear while the permission
            // dialog is up. mWifi is replaced by the result of createWifi before both the redraw
            // and the optimize launch, so both use that object's name.
            if (mWifi != null) {
                mWifi = mViewModel.createWifi();
                updateStatusUi();
                WifiOptimizeActivity.startWithWifi(getActivity(), mWifi.name(), false);
            }
        }
    }

    public class LocationPermissionConsumer implements Consumer<Boolean> {
        public final Runnable action;

        public LocationPermissionConsumer(Runnable action) {
            this.action = action;
        }

        @Override
        public void accept(Boolean aBoolean) throws Exception {
            // Lets every location-gated action share one grant check. A denial only shows a toast.
            if (aBoolean) {
                action.run();
            } else {
                Toast.makeText(getContext(),
                        "App需要授予定位权限扫描附近WiFi!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class WifiObserver implements Observer<IWifi> {

        @Override
        public void onChanged(IWifi wifi) {
            // A fresh current network is matched against the last scan list right away, so its
            // level can come from the scan before the card is drawn.
            mWifi = wifi;
            updateWifiFromList();
            updateStatusUi();
        }
    }


    public class StateObserver implements Observer<State> {

        @Override
        public void onChanged(State state) {
            // A state change only redraws the card. mWifi and mWifiList are left as they are.
            mState = state;
            updateStatusUi();
        }
    }

    public class WifiListObserver implements Observer<List<IWifi>> {

        @Override
        public void onChanged(List<IWifi> wifis) {
            // A new scan list re-matches the existing mWifi by SSID, so strength and icon refresh
            // without a new current-wifi event.
            mWifiList = wifis;
            updateWifiFromList();
            updateStatusUi();
        }
    }
}
