/*
 * Runs a timed Wi-Fi optimisation screen. initViews reads the launch extras and then plays either
 * a scan sequence or, when a run has already happened in this process, a short finish animation.
 * Both sequences end in showResult, which loads the result fragment, sets the shared isOptimized
 * flag and posts a finish event. In the scan sequence two status icons spin, and only the longer
 * spin leads to the result, so the result appears once. finish requests an exit ad and posts an
 * event before closing.
 */
package com.jalrevan.superclean.view.activity.wifi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.DayTotalHelper;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.EventMsg;
import com.jalrevan.superclean.model.events.NativeAdPreloadEvent;
import com.jalrevan.superclean.model.events.RefreshWifiListEvent;
import com.jalrevan.superclean.model.events.WifiOptimizeFinishEvent;
import com.jalrevan.superclean.view.fragment.wifi.CommonCleanResultFragment;
import com.jalrevan.superclean.view.widget.CommonHeaderView;

import app.stats.ReportScene;
import app.cleaner.core.presenter.WifiOptimizePresenter;
import app.cleaner.core.presenter.contract.WifiOptimizeContract;
import app.cleaner.core.util.SpHelper;
import app.cleaner.core.util.StatusBarUtils;
import app.cleaner.core.util.AppUtils;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class WifiOptimizeActivity extends BaseMvpActivity<WifiOptimizePresenter> implements WifiOptimizeContract.View {
    /**
     * The same ad scene is used for the preload event and for the result fragment.
     */
    private static final ReportScene adPosition = ReportScene.NATIVE_NET_OPT;

    @BindView(R.id.lay_finish)
    public ViewGroup mFinishLay;
    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.iv_status_1)
    public ImageView mIvStatus1;
    @BindView(R.id.iv_status_2)
    public ImageView mIvStatus2;
    @BindView(R.id.lottie_finish)
    public LottieAnimationView mLottieFinish;
    @BindView(R.id.lottie_wifi_opt)
    public LottieAnimationView mLottieWifiOpt;
    @BindView(R.id.lay_tips)
    public ViewGroup mTipsLay;
    @BindView(R.id.tv_best_status)
    public TextView mTvBestStatus;
    @BindView(R.id.tv_wifi_name)
    public TextView mTvWifiName;

    /**
     * True when the activity is launched with is_auto; it is passed on in WifiOptimizeFinishEvent.
     */
    private boolean autoStart;
    private int splashFrom;

    /**
     * Static, so it lasts for the process. Once any instance reaches showResult, later launches
     * skip the scan and show the already-optimised texts.
     */
    public static boolean isOptimized = false;
    /**
     * Set only for the first, not-yet-optimised result; later results leave the earlier value in
     * place.
     */
    public static int resultPercent;

    /**
     * Read from the isFromPopup extra and handed to the result fragment.
     */
    private boolean fromPopup = false;
    /**
     * Builds a full turn around the view's centre that takes 600 ms per run. repeatCount adds
     * runs, so times 3 gives 4 turns (2400 ms) and times 6 gives 7 turns (4200 ms). When the spin
     * ends the icon switches to the selected drawable. If showAd is set, the completion ad and the
     * result follow 500 ms later.
     */
    private Animation createRotateAnimation(int times, final ImageView imageView, final boolean showAd) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(600);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(times);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageResource(R.drawable.ic_fast_items_select);
                if (showAd) {
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConfigHelper.getInstance().requestAdShow(WifiOptimizeActivity.this, ConfigHelper.AD_POSITION_WIFI_OPTIMIZE_COMPLETE, null, false, null);
                            showResult();
                        }
                    }, 500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return rotateAnimation;
    }

    /**
     * Stores the from code under key_splash_from; initViews reads it back into splashFrom.
     */
    public static void start(Activity activity, int from) {
        Intent starter = new Intent(activity, WifiOptimizeActivity.class);
        starter.putExtra("key_splash_from", from);
        activity.startActivity(starter);
    }

    /**
     * The NEW_TASK flag lets a context that is not an activity start this screen.
     */
    public static void startNewTask(Context context) {
        Intent starter = new Intent(context, WifiOptimizeActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    private void preloadAd() {
        EventBus.getDefault().post(new NativeAdPreloadEvent(adPosition));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_optimize;
    }

    @Override
    public void initViews() {
        fromPopup = getIntent().getBooleanExtra("isFromPopup", false);
        // Each entry raises the stored open count by one; for example, 7 becomes 8.
        int openCount = AppUtils.getOpenCount(mContext);
        AppUtils.setOpenCount(mContext, openCount + 1);
        StatusBarUtils.setStatusBarDarkText(this, true);
        StatusBarUtils.adjustForStatusBar(this, mHeaderView);
        autoStart = getIntent().getBooleanExtra("is_auto", false);
        if (autoStart) {
            // Auto launches set a lasting flag in the cleaner_cache preferences.
            SpHelper.getInstance("cleaner_cache").putBoolean("sp_key_has_auto_start_acc", true);
        }
        splashFrom = getIntent().getIntExtra("key_splash_from", 0);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onIconClick(View view) {
                super.onIconClick(view);
                finish();
            }
        });
        // The WIFI extra holds the network name. start and startNewTask put no such extra, so the
        // name is null there and the label stays empty.
        String wifi = getIntent().getStringExtra("WIFI");
        mTvWifiName.setText(wifi);
        EventBus.getDefault().post(new NativeAdPreloadEvent(adPosition));

        // A second launch in the same process goes straight to the finish animation, because the
        // static flag is still set.
        if (isOptimized) {
            showFinishAnimation();
        } else {
            startScanAnimation();
        }

        // A Wi-Fi list refresh is requested on every entry, whichever sequence runs.
        EventBus.getDefault().post(new RefreshWifiListEvent());
    }

    @Override
    public WifiOptimizePresenter createPresenter() {
        return new WifiOptimizePresenter();
    }

    private void showFinishAnimation() {
        mLottieWifiOpt.setVisibility(View.INVISIBLE);
        mTipsLay.setVisibility(View.INVISIBLE);
        mFinishLay.setVisibility(View.VISIBLE);
        // The Lottie clip ends, then the best-status text fades in over 250 ms, then showResult
        // runs after 500 ms. The result therefore appears about 750 ms after the clip.
        mLottieFinish.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mTvBestStatus, View.ALPHA, 0f, 1f).setDuration(250);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                        mLottieFinish.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showResult();
                            }
                        }, 500);
                    }
                });
                animator.start();
            }
        });
        mLottieFinish.playAnimation();
    }

    public void showResult() {
        mLottieWifiOpt.setVisibility(View.INVISIBLE);
        mTipsLay.setVisibility(View.INVISIBLE);
        mFinishLay.setVisibility(View.INVISIBLE);
        String title;
        CharSequence subTitle;
        // The first result picks a percent from 20 to 49: nextInt(30) gives 0 to 29, plus 20, so
        // 12 gives 32%. It also saves a day total. Later results use fixed texts and save nothing.
        if (!isOptimized) {
            resultPercent = new Random().nextInt(30) + 20;
            DayTotalHelper.saveCleanTotal();
            title = getString(R.string.wifi_opt_result_title);
            subTitle = Html.fromHtml(getString(R.string.wifi_opt_result_subtitle, resultPercent + "%"));
        } else {
            title = getString(R.string.net_opt_result_title_2);
            subTitle = getString(R.string.net_opt_result_subtitle_2);
        }
        CommonCleanResultFragment commonCleanResultFragment = CommonCleanResultFragment.newInstance(title, subTitle, adPosition, fromPopup);
        loadRootFragment(R.id.fl_result, commonCleanResultFragment, false, true);
        setFragmentAnimator(new FragmentAnimator(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out));
        // The flag is set only after the texts are chosen, so this call still shows the first-run
        // texts.
        isOptimized = true;

        EventBus.getDefault().post(new WifiOptimizeFinishEvent(autoStart));
    }

    private void startScanAnimation() {
        mLottieWifiOpt.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
            }
        });
        mLottieWifiOpt.playAnimation();
        // Only the second icon, with the longer 4200 ms spin, has showAd set, so the result is
        // shown once, about 4700 ms after start. The first icon just switches to its selected
        // image at 2400 ms.
        mIvStatus1.startAnimation(createRotateAnimation(3, mIvStatus1, false));
        mIvStatus2.startAnimation(createRotateAnimation(6, mIvStatus2, true));
    }

    /**
     * @param autoStart 是否自动开始加速
     */
    public static void startWithWifi(Activity activity, String wifi, boolean autoStart) {
        Intent intent = new Intent(activity, WifiOptimizeActivity.class);
        intent.putExtra("WIFI", wifi);
        intent.putExtra("is_auto", autoStart);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        // Every close requests the exit ad and posts an EventMsg with code 266 before
        // super.finish.
        ConfigHelper.getInstance().requestAdShow(this, ConfigHelper.AD_POSITION_WIFI_OPTIMIZE_EXIT, null, false, null);
        EventBus.getDefault().post(new EventMsg(266));
        super.finish();
    }
}
