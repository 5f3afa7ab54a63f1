/*
 * Base for the one-shot optimisation screens. initViews binds the shared layout and calls
 * startIfAllowed, which runs the subclass's scan at once and schedules complete after SCAN_MILLIS.
 * complete runs optimize, requests the completion ad and loads the result fragment. finish cancels
 * a pending complete and requests the exit ad. Subclasses supply the texts, the work and the ad
 * positions, and can hold the start back through canStart.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.view.fragment.wifi.CommonCleanResultFragment;
import com.jalrevan.superclean.view.widget.CommonHeaderView;

import java.util.List;

import app.cleaner.core.common.handler.MessageHandler;
import app.stats.ReportScene;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An optimisation screen: shows the device figure it starts from, does its work, then shows
 * CommonCleanResultFragment with its scene, requesting its area's ad on complete and on exit.
 */
public abstract class OptimizeActivity extends BaseActivity {
    /**
     * Delay in milliseconds between showing the scan figure and running the work.
     */
    public static final long SCAN_MILLIS = 1500;

    protected CommonHeaderView headerView;
    protected TextView figureView;
    protected TextView statusView;
    protected Button actionButton;
    /**
     * Read from the starting intent's isFromPopup extra and passed on to the result fragment.
     */
    protected boolean fromPopup;
    /**
     * Set once the flow starts, so repeated startIfAllowed calls, such as those from onResume,
     * cannot schedule the work twice.
     */
    private boolean started;
    private final MessageHandler handler = new MessageHandler();

    protected abstract int getTitleRes();

    /**
     * Reads the figure shown while the work runs.
     */
    protected abstract CharSequence scan();

    /**
     * Does the work and returns the result's title and subtitle.
     */
    protected abstract CharSequence[] optimize();

    protected abstract ReportScene getScene();

    protected abstract int getCompletePosition();

    protected abstract int getExitPosition();

    /**
     * Subclasses return false to hold the flow back until a precondition holds, and then call
     * startIfAllowed again.
     */
    protected boolean canStart() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_optimize;
    }

    @Override
    public void initViews() {
        fromPopup = getIntent().getBooleanExtra("isFromPopup", false);
        headerView = findViewById(R.id.tool_bar);
        figureView = findViewById(R.id.tv_optimize_figure);
        statusView = findViewById(R.id.tv_optimize_status);
        actionButton = findViewById(R.id.btn_optimize_action);
        headerView.setTitle(getString(getTitleRes()));
        startIfAllowed();
    }

    protected void startIfAllowed() {
        if (started || !canStart()) return;
        started = true;
        // Hides the action button that a subclass may have shown while the start was held back.
        actionButton.setVisibility(View.GONE);
        statusView.setText(R.string.optimize_scanning);
        figureView.setText(scan());
        // The delayed complete runs on the handler. finish removes it, so leaving during the delay
        // skips the work.
        handler.postDelayed(this::complete, SCAN_MILLIS);
    }

    private void complete() {
        // Skips the work when the callback fires while the activity is already finishing.
        if (isFinishing()) return;
        // Subclasses must return at least a title and a subtitle, because entries 0 and 1 are read
        // below.
        CharSequence[] result = optimize();
        ConfigHelper.getInstance().requestAdShow(this, getCompletePosition(), null, false, null);
        findViewById(R.id.fl_result).setVisibility(View.VISIBLE);
        // The result fragment goes into fl_result, which was made visible just above.
        loadRootFragment(R.id.fl_result, CommonCleanResultFragment.newInstance(result[0], result[1], getScene(), fromPopup), false, true);
        setFragmentAnimator(new FragmentAnimator(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out));
    }

    @Override
    public void finish() {
        // Cancels a pending complete, so optimize never runs after the user leaves.
        handler.removeCallbacksAndMessages(null);
        // The exit ad is requested on every finish, whether or not the result was shown.
        ConfigHelper.getInstance().requestAdShow(this, getExitPosition(), null, false, null);
        super.finish();
    }

    /**
     * Asks the system to stop the other apps' background processes; returns how many it asked
     * to stop.
     */
    public static int killBackgroundProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        int count = 0;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Process entries without a package list are skipped.
                if (process.pkgList == null) continue;
                for (String pkg : process.pkgList) {
                    // The app's own package is never stopped. Every other package of every listed
                    // process is, and each counts once for each process that lists it.
                    if (!pkg.equals(context.getPackageName())) {
                        am.killBackgroundProcesses(pkg);
                        count++;
                    }
                }
            }
        }
        return count;
    }
}
