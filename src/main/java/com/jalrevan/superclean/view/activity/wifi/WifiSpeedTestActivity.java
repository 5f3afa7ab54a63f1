/*
 * Runs a timed download test against the speed-test URL from ConfigHelper and shows the rate as
 * SpeedTester reports it through the Listener callbacks. initViews starts the test, or goes
 * straight to onError when the URL is empty. onProgress updates the rate text. onFinish shows the
 * final rate, requests the completion ad and loads a result fragment into fl_result, while onError
 * only changes the status line. Each callback first returns if the activity is finishing, and
 * finish itself requests the exit ad before closing.
 */
package com.jalrevan.superclean.view.activity.wifi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.wifi.SpeedTester;
import com.jalrevan.superclean.view.fragment.wifi.CommonCleanResultFragment;

import app.cleaner.core.util.FileSizeUtils;
import app.stats.ReportScene;

/**
 * Measures the download rate from the config's speed-test URL, showing it as it comes, then the
 * result page.
 */
public class WifiSpeedTestActivity extends BaseActivity implements SpeedTester.Listener {
    /**
     * Test length in milliseconds, 8000 being 8 seconds, passed to SpeedTester.test.
     */
    public static final long TEST_MILLIS = 8000;
    private TextView speedView;
    private TextView statusView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WifiSpeedTestActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_speed_test;
    }

    @Override
    public void initViews() {
        speedView = findViewById(R.id.tv_speed);
        statusView = findViewById(R.id.tv_speed_status);
        String url = ConfigHelper.getInstance().getSpeedTestDwlUrl();
        if (TextUtils.isEmpty(url)) {
            onError("no url");
            return;
        }
        statusView.setText(R.string.speed_testing);
        SpeedTester.test(url, TEST_MILLIS, this);
    }

    /**
     * Appends "/s" to formatSize's text for the byte count, so a rate reads as a size per second.
     */
    static String formatRate(long bytesPerSecond) {
        return FileSizeUtils.formatSize(bytesPerSecond) + "/s";
    }

    @Override
    public void onProgress(long bytesPerSecond) {
        // Results can arrive after the user has left; skipping them keeps the callbacks off a
        // closing screen.
        if (isFinishing()) return;
        speedView.setText(formatRate(bytesPerSecond));
    }

    @Override
    public void onFinish(long bytesPerSecond) {
        if (isFinishing()) return;
        String rate = formatRate(bytesPerSecond);
        speedView.setText(rate);
        statusView.setText(R.string.speed_test_done);
        ConfigHelper.getInstance().requestAdShow(this, ConfigHelper.AD_POSITION_WIFI_SPEED_COMPLETE, null, false, null);
        findViewById(R.id.fl_result).setVisibility(View.VISIBLE);
        loadRootFragment(R.id.fl_result, CommonCleanResultFragment.newInstance(getString(R.string.speed_result_title),
                getString(R.string.speed_result_subtitle, rate), ReportScene.NATIVE_NET_SPEED_TEST, false), false, true);
    }

    @Override
    public void onError(String message) {
        if (isFinishing()) return;
        statusView.setText(R.string.speed_test_failed);
    }

    @Override
    public void finish() {
        ConfigHelper.getInstance().requestAdShow(this, ConfigHelper.AD_POSITION_WIFI_SPEED_EXIT, null, false, null);
        super.finish();
    }
}
