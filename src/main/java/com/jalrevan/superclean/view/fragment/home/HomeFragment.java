/*
 * Shows the home screen: a storage header with a looping loading animation, an app bar whose
 * collapse shrinks and shifts the progress block, and a list that grows one item at a time.
 * initView wires the app bar listener and the list, and schedules message 1 for three seconds
 * later. onViewCreated starts a scan through the presenter only when storage write permission is
 * held or the device runs below Android M. startScan starts the looping Lottie and dot animations,
 * and addItem appends results. When message 1 fires, playFinishAnimation plays the finish clip and
 * collapses the header, and a ShowFreeAdDialogEvent is posted.
 */
package com.jalrevan.superclean.view.fragment.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseMVPFragment;
import com.jalrevan.superclean.model.IHomeItem;
import com.jalrevan.superclean.model.events.ShowFreeAdDialogEvent;
import com.jalrevan.superclean.view.adapter.HomeListAdapter;

import app.cleaner.core.util.permission.PermissionChecker;
import app.cleaner.core.presenter.HomePresenter;
import app.cleaner.core.presenter.contract.home.HomeView;
import app.cleaner.core.common.handler.MessageHandler;
import app.cleaner.core.view.dialog.FreeAdDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseMVPFragment<HomePresenter> implements HomeView {
  /**
   * The permission set checked by the scan gate in onViewCreated; it holds write access only.
   */
  public static final String[] STORAGE_PERMISSIONS = new String[] {
    Manifest.permission.WRITE_EXTERNAL_STORAGE
  };
  /**
   * Case 1 is the only message handled. initView queues it with a 3000 ms delay, and it ends the
   * loading display and posts the free-ad event whatever point the scan has reached.
   */
  private final MessageHandler messageHandler = new MessageHandler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 1: {
          playFinishAnimation();
          EventBus.getDefault().post(new ShowFreeAdDialogEvent(1));
          break;
        }
      }
      return false;
    }
  });
  /**
   * Public, non-final fields written by HomeFragment_ViewBinding. They become null after unbind,
   * which is why the animation callbacks check them before use.
   */
  @BindView(R.id.loading) public LottieAnimationView loadingView;
  @BindView(R.id.tv_loading) public TextView loadingTv;
  @BindView(R.id.uses_unit) public TextView usedUnit;
  @BindView(R.id.header_progress) public ProgressBar headerProgress;
  @BindView(R.id.icon_sd_card) public ImageView iconSdCard;
  @BindView(R.id.used_size) public TextView usedSize;
  @BindView(R.id.storage_size) public TextView storageSize;
  @BindView(R.id.fl_progress) public FrameLayout flProgress;
  @BindView(R.id.scanning) public TextView scanning;
  @BindView(R.id.all_loading) public LinearLayout allLoading;
  @BindView(R.id.appbar_layout) public AppBarLayout appbarLayout;
  @BindView(R.id.iv_vip) public ImageView ivVip;
  @BindView(R.id.top_free_title) public TextView topFreeTitle;
  @BindView(R.id.top_free_dot) public ImageView topFreeDot;
  @BindView(R.id.iv_vip_anim) public RelativeLayout ivVipAnim;
  @BindView(R.id.top_pay) public FrameLayout topPay;
  @BindView(R.id.view_app_lock_tips) public View viewAppLockTips;
  @BindView(R.id.rl_app_lock) public RelativeLayout rlAppLock;
  @BindView(R.id.fl_app_lock) public FrameLayout flAppLock;
  @BindView(R.id.rlv) public RecyclerView rlv;
  @BindView(R.id.tui_a_big_close) public ImageView tuiABigClose;
  @BindView(R.id.tui_a_big) public ImageView tuiABig;
  @BindView(R.id.tui_a_big_root) public LinearLayout tuiABigRoot;
  @BindView(R.id.root_layout) public CoordinatorLayout rootLayout;
  /**
   * Text frames for the loading dots, picked by the dot animator's value modulo the array length.
   */
  private final String[] dotFrames = new String[] { "", ".", "..", "..." };
  /**
   * Created once in startLoadingAnimation and then reused. It is cancelled in playFinishAnimation
   * and in onDestroyInner.
   */
  private ValueAnimator loadingAnimator;
  private LinearLayoutManager layoutManager;
  /**
   * Holds every item passed to addItem, in the same order the adapter receives them.
   */
  private List<IHomeItem> items = new ArrayList<>();
  private HomeListAdapter adapter;
  private FreeAdDialog freeAdDialog;

  /**
   * Switches the Lottie view to the one-shot finish clip and clears the dot text. The header is
   * collapsed only after the clip ends. Returns early if the views are already unbound.
   */
  private void playFinishAnimation() {
    if (loadingView == null) {
      return;
    }
    long startTime = System.currentTimeMillis();
    loadingView.setAnimation("main_loading_finish.json");
    loadingView.setRepeatCount(0);
    if (loadingAnimator != null && getActivity() != null && !getActivity().isFinishing()) {
      loadingAnimator.cancel();
    }
    loadingTv.setText("");
    scanning.setText(getString(R.string.done));
    // The height is read once here, before any collapse, and becomes the start value of the
    // collapse animator.
    int totalHeight = allLoading.getHeight();
    loadingView.addAnimatorListener(new AnimatorListenerAdapter() {
      // If the finish clip is cancelled instead of completing, the header is not collapsed; only
      // the Lottie view and the dot text are hidden.
      @Override public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        if (loadingView != null) {
          loadingView.setVisibility(View.GONE);
          loadingTv.setVisibility(View.GONE);
        }
      }

      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (allLoading != null) {
          // Collapse the loading header to zero height
          ValueAnimator animator = ValueAnimator.ofInt(totalHeight, 0);
          // Over 300 ms the height runs from totalHeight down to 0, for example from 240 px to 0.
          // Each frame is written back through setLayoutParams so the layout is redone. The end
          // listener then sets the view GONE.
          animator.setDuration(300);
          animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
              // The views may be unbound while the collapse is still running, so every frame
              // checks first.
              if (allLoading == null) {
                return;
              }
              LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) allLoading.getLayoutParams();
              lp.height = (int) animation.getAnimatedValue();
              allLoading.setLayoutParams(lp);
            }
          });
          animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              if (allLoading != null) {
                allLoading.setVisibility(View.GONE);
              }
            }
          });
          animator.start();
        }
      }
    });
    loadingView.playAnimation();
  }

  public static HomeFragment newInstance() {
    Bundle args = new Bundle();
    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Loops the main loading clip without end and cycles the dot text beside it. The clip loops
   * until playFinishAnimation swaps in the finish clip with no repeats.
   */
  private void startLoadingAnimation() {
    if (loadingView == null) {
      playFinishAnimation();
      return;
    }
    loadingView.setAnimation("main_loading.json");
    loadingView.setRepeatCount(ValueAnimator.INFINITE);
    loadingView.playAnimation();
    loadingView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {

      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    if (loadingAnimator == null) {
      // ofInt(0, 4) spans 1000 ms and yields values 0 to 4 inclusive. The modulo maps 4 back to
      // frame 0, so the text shows "", ".", "..", "...", then "" again.
      loadingAnimator = ValueAnimator.ofInt(0, dotFrames.length).setDuration(1000);
      loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
      loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          int currentFrame = (int) animation.getAnimatedValue();
          if (loadingTv != null) {
            loadingTv.setText(dotFrames[currentFrame % dotFrames.length]);
          }
        }
      });
    }
    loadingAnimator.start();
  }

  /**
   * Appends to both the local list and the adapter. adapter is created in initView, so this call
   * must not come before the view is set up.
   */
  @Override public void addItem(IHomeItem item) {
    items.add(item);
    adapter.addItem(item);
  }

  @Override
  public void initView(View view) {
    iconSdCard.setImageResource(R.drawable.main_top_mobile);
    usedUnit.setText(getString(R.string.string_used).toLowerCase(Locale.US));
    ivVipAnim.setVisibility(View.VISIBLE);
    topFreeTitle.setText(R.string.no_ad);
    viewAppLockTips.setVisibility(View.VISIBLE);
    // The listener receives 0 when the bar is fully expanded and more negative offsets as it
    // collapses. Only negative values are handled.
    appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      public WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
      public Point screenSize = new Point();
      // Starts at 1000, a value no offset can reach, so the first negative offset always counts as
      // a change.
      public int lastOffset = 1000;
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset < 0) {
          if (lastOffset != verticalOffset) {
            // The offset is scaled by 1.8 and added to the screen width. On a 1080 px wide screen,
            // an offset of -100 becomes -180 and the progress block is sized to 900 px.
            verticalOffset = (int) (verticalOffset * 1.8);
            windowManager.getDefaultDisplay().getSize(screenSize);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flProgress.getLayoutParams();
            lp.width = screenSize.x + verticalOffset;
            flProgress.setLayoutParams(lp);
            float translationX = 0;
            if (verticalOffset != 0) {
              // When the scaled offset equals minus the scroll range, the numerator is zero.
              // translationX then stays 0 instead of the formula's -5.
              if (-appBarLayout.getTotalScrollRange() - verticalOffset != 0) {
                // With a scroll range of 200 and a scaled offset of -180, (-200 + 180) / 200f is
                // -0.1, giving -5.1.
                translationX = (-appBarLayout.getTotalScrollRange() - verticalOffset) / (float) appBarLayout.getTotalScrollRange() - 5;
              }
              flProgress.setTranslationX(translationX);
            } else {
              flProgress.setTranslationX(0);
            }
          }
          lastOffset = verticalOffset;
        }
      }
    });
    // Message 1 is queued before the list is created. The finish animation and the free-ad event
    // therefore follow three seconds after view setup, regardless of scan progress.
    messageHandler.sendEmptyMessageDelayed(1, 3000);
    // Both the layout manager and the adapter get the application context, not the activity.
    layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
    rlv.setLayoutManager(layoutManager);
    // Keeps up to 20 off-screen item views cached, so they are reused without rebinding when
    // scrolled back into view.
    rlv.setItemViewCacheSize(20);
    adapter = new HomeListAdapter(getActivity().getApplicationContext());
    rlv.setAdapter(adapter);
  }

  @Override public HomePresenter createPresenter() {
    return new HomePresenter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  public boolean isAutoLoad() {
    return true;
  }
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Below Android M, storage permission is granted at install, so the scan starts at once. On M
    // and later it starts only if write access is already held; the permission is not requested
    // here.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionChecker.hasPermissions(getActivity(), STORAGE_PERMISSIONS)) {
      presenter.scan(getActivity().getApplicationContext());
    }
  }

  /**
   * Runs on the main thread. It builds the dialog only on the first event and reuses that instance
   * afterwards.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showFreeAdDialog(ShowFreeAdDialogEvent event) {
    if (freeAdDialog == null) {
      freeAdDialog = new FreeAdDialog(getActivity());
    }
  }

  /**
   * HomeView callback that starts the looping loading animation for a scan.
   */
  @Override public void startScan() {
    startLoadingAnimation();
  }

  @Override
  public void onDestroyInner() {
    super.onDestroyInner();
    // Passing null drops all pending messages, including the delayed message 1 from initView, so
    // the finish animation cannot start after destroy.
    messageHandler.removeCallbacksAndMessages(null);
    if (loadingAnimator != null) {
      loadingAnimator.cancel();
    }
    // Only a dialog that is currently showing is dismissed.
    if (freeAdDialog != null && freeAdDialog.isShowing()) {
      freeAdDialog.dismiss();
    }
  }

  @Override public void onCreateInner(@Nullable Bundle savedInstanceState) {
    super.onCreateInner(savedInstanceState);
  }

  @Override
  public void onPauseInner() {
    super.onPauseInner();
  }
}
