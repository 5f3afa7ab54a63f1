/*
 * Scans for devices on the current Wi-Fi network, then shows a result screen. initViews wires
 * three LiveData streams from the view model. When the network arrives, discovery starts. Each
 * device list update refreshes the count, the list and the scroll position. A true finished flag
 * stops the animation, detaches all three observers and loads the result fragment. A null network
 * closes the screen with an error toast. Both ways out go through finish, which first requests the
 * exit ad.
 */
package com.jalrevan.superclean.view.activity.wifi;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.NativeAdPreloadEvent;
import com.jalrevan.superclean.model.wifi.HostBean;
import com.jalrevan.superclean.model.wifi.IWifi;
import com.jalrevan.superclean.model.wifi.WifiAntiRubNetViewModel;
import com.jalrevan.superclean.view.adapter.WifiAntiRubNetListAdapter;
import com.jalrevan.superclean.view.fragment.wifi.CommonCleanResultFragment;
import com.jalrevan.superclean.view.fragment.wifi.WifiAntiRubDeviceListFragment;
import com.jalrevan.superclean.view.widget.CommonHeaderView;

import app.stats.ReportScene;
import app.cleaner.core.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class WifiAntiRubNetActivity extends BaseActivity {

    /**
     * The same ad scene is used for the preload event and for the result fragment, so both refer
     * to one slot.
     */
    private static final ReportScene adPosition = ReportScene.NATIVE_ANTI_RUB_NET;

    private WifiAntiRubNetViewModel viewModel;

    /**
     * Set when the view model reports a network, before startDiscover is called, so showResult can
     * read its name when discovery ends.
     */
    private IWifi wifi;
    /**
     * Replaced by each list the view model posts; showResult reads its size for the title.
     */
    private List<HostBean> hostBeans = new ArrayList<>();
    private boolean isFinished;
    private WifiAntiRubNetListAdapter adapter;

    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.lottie_anti_rub_net)
    public LottieAnimationView mLottieAntiRub;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.lay_scanning)
    public ViewGroup mScanningLay;
    @BindView(R.id.tv_scanned_devices)
    public TextView mTvScannedDevices;

    public static void start(Context context) {
        Intent starter = new Intent(context, WifiAntiRubNetActivity.class);
        context.startActivity(starter);
    }

    /**
     * The NEW_TASK flag lets a context that is not an activity start this screen.
     */
    public static void startNewTask(Context context) {
        Intent starter = new Intent(context, WifiAntiRubNetActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    private void preloadAd() {
        EventBus.getDefault().post(new NativeAdPreloadEvent(adPosition));
    }

    private void showDeviceListFragment() {
        // Loads the device list into its own container, fl_device_list, and sets a
        // slide-in-from-right fragment animator.
        loadRootFragment(R.id.fl_device_list, WifiAntiRubDeviceListFragment.newInstance(), true, true);
        setFragmentAnimator(new FragmentAnimator(R.anim.anim_right_in, R.anim.anim_right_out));
    }

    public void showResult() {
        mScanningLay.setVisibility(View.INVISIBLE);
        // The HTML title is formatted with the current host count; for example, 4 found devices
        // put 4 into the string.
        Spanned title = Html.fromHtml(getString(R.string.wifi_anti_rub_result_title, hostBeans.size()));
        SpannableString subTitle = new SpannableString(getString(R.string.wifi_anti_rub_result_subtitle, wifi.name()));

        // 副标题末尾 6 个字符可点击，打开设备列表
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showDeviceListFragment();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFFF8FF00);
                ds.setUnderlineText(true);
            }
        };
        // The span covers the last six characters of the formatted subtitle, so the link text must
        // sit at the string's end. For a 40-character subtitle the span runs from index 34 to 40.
        // A subtitle shorter than six characters makes setSpan throw.
        subTitle.setSpan(clickableSpan, subTitle.length() - 6, subTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CommonCleanResultFragment commonCleanResultFragment = CommonCleanResultFragment.newInstance(title, subTitle, adPosition, false);
        // The result goes into fl_result, a container separate from the device list's
        // fl_device_list.
        loadRootFragment(R.id.fl_result, commonCleanResultFragment, false, true);
        setFragmentAnimator(new FragmentAnimator(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out));
    }

    public void onScanFinished() {
        // After the animation stops, all three observers are removed, so a later emission from the
        // view model cannot call onScanFinished again or redraw the list.
        mLottieAntiRub.cancelAnimation();
        viewModel.wifiLive.removeObservers(this);
        viewModel.hostBeanListLive.removeObservers(this);
        viewModel.isFinishDiscoverLive.removeObservers(this);
        // The completion ad is requested before the result fragment is loaded.
        ConfigHelper.getInstance().requestAdShow(this, ConfigHelper.AD_POSITION_WIFI_ANTI_RUB_COMPLETE, null, false, null);
        showResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_anti_rub_net;
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarDarkText(this, true);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.adjustForStatusBar(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View view) {
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WifiAntiRubNetListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // The view model is scoped to this activity, so its LiveData values survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(WifiAntiRubNetViewModel.class);
        viewModel.wifiLive.observe(this, new Observer<IWifi>() {
            @Override
            public void onChanged(IWifi iWifi) {
                // A null network leaves nothing to scan. finish runs the exit-ad path, and the
                // toast still uses this activity as its context.
                if (iWifi == null) {
                    finish();
                    Toast.makeText(WifiAntiRubNetActivity.this, getString(R.string.wifi_scan_error), Toast.LENGTH_SHORT).show();
                } else {
                    wifi = iWifi;
                    viewModel.startDiscover();
                    Toast.makeText(WifiAntiRubNetActivity.this, getString(R.string.wifi_scan_too_long), Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewModel.hostBeanListLive.observe(this, new Observer<List<HostBean>>() {
            @Override
            public void onChanged(List<HostBean> hostBeans) {
                WifiAntiRubNetActivity.this.hostBeans = hostBeans;
                mTvScannedDevices.setText(Html.fromHtml(getString(R.string.wifi_scanned_devices, hostBeans.size())));
                adapter.setData(hostBeans);
                // Auto-scrolls only when more than three devices are listed. With 5 hosts it
                // smooth-scrolls to index 4, the last entry; with 3 or fewer the list stays where
                // it is.
                if (hostBeans.size() > 3) {
                    mRecyclerView.smoothScrollToPosition(hostBeans.size() - 1);
                }
            }
        });
        viewModel.isFinishDiscoverLive.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true value ends the scan; false emissions are ignored.
                if (aBoolean) {
                    onScanFinished();
                }
            }
        });

        // The preload request goes out while the scan is still running, ahead of the result screen
        // that uses the same ad scene.
        preloadAd();
    }

    @Override
    public void finish() {
        // Every call to finish, including the back icon and the null-network path, requests the
        // exit ad before the activity closes.
        ConfigHelper.getInstance().requestAdShow(this, ConfigHelper.AD_POSITION_WIFI_ANTI_RUB_EXIT, null, false, null);
        super.finish();
    }
}
