/*
 * Checks the Wi-Fi speed-up screen. A first run in the process reports a percentage, raises the
 * daily clean total by one and posts a finish event that the status card shows. A second run
 * reports that the network is already optimised and does not count again. A separate test checks
 * that the result fragment, created once for each of three scenes, counts one request on that
 * scene's ad position. run() is the shared launch-and-wait step, and the EventBus subscriber
 * records the finish event.
 */
package com.jalrevan.superclean.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.DayTotalHelper;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.WifiOptimizeFinishEvent;
import com.jalrevan.superclean.view.activity.MainActivity;
import com.jalrevan.superclean.view.activity.wifi.WifiOptimizeActivity;
import com.jalrevan.superclean.view.fragment.MainFragment;
import com.jalrevan.superclean.view.fragment.wifi.WifiStatusFragment;
import com.jalrevan.superclean.view.fragment.wifi.CommonCleanResultFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cleaner.core.util.SpHelper;
import app.stats.ReportScene;

/**
 * J7: the Wi-Fi speed-up runs to its result page.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiOptimizeTest {
    /**
     * The last finish event received through EventBus; it stays null until the speed-up completes.
     */
    private WifiOptimizeFinishEvent finished;

    @Before
    public void firstInProcess() {
        // The static flag lives longer than one test, so it is cleared here to make the next run a
        // first run.
        WifiOptimizeActivity.isOptimized = false;
        // Registers this test so onFinish receives events posted during the run.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onFinish(WifiOptimizeFinishEvent event) {
        finished = event;
    }

    private CommonCleanResultFragment run() {
        Intent intent = new Intent(WifiHost.app(), WifiOptimizeActivity.class).putExtra("WIFI", "HomeNet");
        // visible() attaches the window, and the WIFI extra is the name the header must show.
        WifiOptimizeActivity activity = Robolectric.buildActivity(WifiOptimizeActivity.class, intent).setup().visible().get();
        assertEquals("HomeNet", activity.mTvWifiName.getText().toString());
        // Six seconds of looper time let the speed-up finish and the result fragment appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        CommonCleanResultFragment result = (CommonCleanResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_result);
        assertNotNull(result);
        // The result page loads a fixed page in its WebView.
        assertEquals("https://www.baidu.com/", shadowOf(result.mWebView).getLastLoadedUrl());
        return result;
    }

    @Test
    public void firstRunShowsPercentThenAlreadyOptimised() {
        WifiHost.scan(WifiHost.network("HomeNet", "[ESS]", -60));
        WifiHost.connect("HomeNet", -60, 0x0100007f);
        // The main screen is launched first so that its status card exists to receive the finish
        // event.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String before = DayTotalHelper.getCleanTotalStr();
        CommonCleanResultFragment first = run();
        assertEquals(WifiHost.app().getString(R.string.wifi_opt_result_title), first.mTvTitle.getText().toString());
        Matcher m = Pattern.compile("(\\d+)%").matcher(first.mTvSubtitle.getText());
        assertTrue(m.find());
        int percent = Integer.parseInt(m.group(1));
        // The first-run percentage must lie between 20 and 49 and match the static resultPercent
        // kept by the activity.
        assertTrue(percent >= 20 && percent <= 49);
        assertEquals(percent, WifiOptimizeActivity.resultPercent);
        // The clean total is stored as a numeric string and rises by one for a first run.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(DayTotalHelper.getCleanTotalStr()));
        assertNotNull(finished);
        // The status card is found through the first child of MainFragment, then that fragment's
        // child at fragment_wifi_status.
        WifiStatusFragment status = (WifiStatusFragment) main.findFragment(MainFragment.class).getChildFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.fragment_wifi_status);
        assertEquals(WifiHost.app().getString(R.string.wifi_speedup_already, percent + "%"), status.mTvSpeedup.getText().toString());

        // isOptimized is now set, so the second run shows the second title and subtitle and leaves
        // the total unchanged.
        CommonCleanResultFragment second = run();
        assertEquals(WifiHost.app().getString(R.string.net_opt_result_title_2), second.mTvTitle.getText().toString());
        assertEquals(WifiHost.app().getString(R.string.net_opt_result_subtitle_2), second.mTvSubtitle.getText().toString());
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(DayTotalHelper.getCleanTotalStr()));
    }

    @Test
    public void resultPageRequestsTheScenesAdPosition() {
        // Three native ad positions, each enabled with interval 5, so a single request on a
        // position shows as a count of 1.
        ConfigHelper.getInstance().init(WifiHost.app(), "{\"ad_cfgs\":["
                + "{\"ad_position_id\":201,\"ad_enable\":true,\"interval\":5,\"ad_type\":\"NATIVE\"},"
                + "{\"ad_position_id\":211,\"ad_enable\":true,\"interval\":5,\"ad_type\":\"NATIVE\"},"
                + "{\"ad_position_id\":221,\"ad_enable\":true,\"interval\":5,\"ad_type\":\"NATIVE\"}]}");
        // Each case pairs an ad position id with an index into scenes: 201 with the optimisation
        // scene, 211 with the speed test scene and 221 with the third scene.
        int[][] cases = {{201, 0}, {211, 1}, {221, 2}};
        ReportScene[] scenes = {ReportScene.NATIVE_NET_OPT, ReportScene.NATIVE_NET_SPEED_TEST, ReportScene.NATIVE_ANTI_RUB_NET};
        for (int[] c : cases) {
            // A bare host for each case keeps the fragments apart, and commitNow creates the
            // fragment before the counter is read.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CommonCleanResultFragment.newInstance("t", "s", scenes[c[1]], false)).commitNow();
            // Each scene's fragment must raise the interval counter of its own position id to 1.
            assertEquals(1, SpHelper.getInstance("app_cofig_cache").getInt("key_ad_interval_count" + c[0]));
        }
    }
}
