/*
 * Drives the tools tab and its four optimisation screens under Robolectric against a staged host.
 * Setup plants a sticky battery broadcast and one running process of another package in the shadow
 * ActivityManager, and each screen reads these. run() builds a screen, can change host state
 * partway, then moves the main looper past the scan so the result fragment appears, where
 * resultSubtitle reads it. The grid test clicks every tile, the header icon and each shortcut, and
 * checks which activity each one starts.
 */
package com.jalrevan.superclean.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.DayTotalHelper;
import com.jalrevan.superclean.service.NotificationMonitorService;
import com.jalrevan.superclean.view.activity.MainActivity;
import com.jalrevan.superclean.view.activity.optimization.CpuScanActivity;
import com.jalrevan.superclean.view.activity.optimization.NCIntroActivity;
import com.jalrevan.superclean.view.activity.optimization.NotificationBoostActivity;
import com.jalrevan.superclean.view.activity.optimization.OptimizeActivity;
import com.jalrevan.superclean.view.activity.optimization.SavePowerActivity;
import com.jalrevan.superclean.view.activity.optimization.SettingActivity;
import com.jalrevan.superclean.view.adapter.FunctionListAdapter;
import com.jalrevan.superclean.view.fragment.MainFragment;
import com.jalrevan.superclean.view.fragment.func.FunctionFragment;
import com.jalrevan.superclean.wifi.WifiHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.Collections;

/**
 * J11-J15: the tools grid and its four screens, on the host's battery, processes, memory and
 * notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {
    /**
     * Shadow of the app's ActivityManager, kept so tests can set memory info and read which
     * package was asked to stop.
     */
    private ShadowActivityManager activityManager;

    @Before
    public void host() {
        Context app = WifiHost.app();
        // The broadcast is sticky, so a screen that registers for ACTION_BATTERY_CHANGED later
        // still gets this intent back. Temperature is in tenths of a degree, so 385 is read as 38
        // in the CPU test. Level 57 of scale 100 is the 57 the battery test expects.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 385));
        // Delivers the broadcast before any activity starts.
        shadowOf(Looper.getMainLooper()).idle();
        activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // A single process of another package with pid 4321; the reported count of 1 and the
        // stopped package in the CPU test both come from it.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.example.game", 4321, new String[]{"com.example.game"});
        activityManager.setProcesses(Collections.singletonList(other));
    }

    /**
     * Setup runs first, then midway, then the clock moves SCAN_MILLIS plus a 100 ms margin. A
     * change made in midway is therefore what the screen sees when its scan ends, and null skips
     * that step.
     */
    private static <T extends OptimizeActivity> T run(Class<T> cls, Runnable midway) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        if (midway != null) midway.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OptimizeActivity.SCAN_MILLIS + 100));
        return activity;
    }

    private static String resultSubtitle(OptimizeActivity activity) {
        // Fails early if the result container is still hidden, before the fragment lookup could
        // reach a null view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_result).getVisibility());
        return ((TextView) activity.getSupportFragmentManager().findFragmentById(R.id.fl_result).getView()
                .findViewById(R.id.tv_subtitle)).getText().toString();
    }

    @Test
    public void gridListsFunctionsAndOpensTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The second child of MainFragment is taken as the tools page, so the cast fails if the
        // tab order changes.
        FunctionFragment tools = (FunctionFragment) main.findFragment(MainFragment.class).getChildFragmentManager().getFragments().get(1);
        RecyclerView grid = tools.rvFunc;
        FunctionListAdapter adapter = (FunctionListAdapter) grid.getAdapter();
        // Six data items but seven rows, because the adapter adds one row beyond its data. Row 0
        // is the title and row 5 the native ad, which leaves rows 1 to 4 for the four tool screens
        // clicked below.
        assertEquals(6, adapter.getDataList().size());
        assertEquals(7, adapter.getItemCount());
        assertEquals(FunctionListAdapter.TYPE_TITLE, adapter.getItemViewType(0));
        assertEquals(FunctionListAdapter.TYPE_NATIVE_AD, adapter.getItemViewType(5));
        // Measure and lay out in a tall frame so every row, footer included, gets a view holder;
        // without this the lookups below return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        TextView footer = grid.findViewById(R.id.tv_app_install_date);
        // The footer text is the install-date string filled with the installed-day count turned
        // into a string.
        assertEquals(main.getString(R.string.app_install_date, DayTotalHelper.getInstalledDay() + ""), footer.getText().toString());

        Class<?>[] screens = {CpuScanActivity.class, SavePowerActivity.class, NotificationBoostActivity.class, NCIntroActivity.class};
        // Row i+1 maps to screens[i]. getNextStartedActivity consumes each intent, so each check
        // sees only the click just made.
        for (int i = 0; i < screens.length; i++) {
            grid.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.tv_func).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The right-hand icon of the tools page opens settings.
        tools.ivRight.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The three shortcut views on the main screen map in order to battery, notification boost
        // and CPU. The looper is idled after each click before the started intent is read.
        int[] shortcuts = {R.id.v_function_1, R.id.v_function_2, R.id.v_function_3};
        Class<?>[] targets = {SavePowerActivity.class, NotificationBoostActivity.class, CpuScanActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            main.findViewById(shortcuts[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(targets[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cpuCoolerReadsTemperatureAndStopsBackgroundApps() {
        // There is no midway step here; the temperature comes from the sticky battery intent set
        // up above.
        CpuScanActivity activity = run(CpuScanActivity.class, null);
        assertEquals(activity.getString(R.string.cpu_temperature, 38), ((TextView) activity.findViewById(R.id.tv_optimize_figure)).getText().toString());
        // Subtitle arguments 38 and 1 are the temperature and the one background process from
        // setup.
        assertEquals(activity.getString(R.string.cpu_result_subtitle, 38, 1), resultSubtitle(activity));
        // Robolectric records the package passed to killBackgroundProcesses, so this shows the
        // other app's process was stopped.
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
    }

    @Test
    public void batterySaverReadsLevel() {
        SavePowerActivity activity = run(SavePowerActivity.class, null);
        assertEquals(activity.getString(R.string.battery_level, 57), ((TextView) activity.findViewById(R.id.tv_optimize_figure)).getText().toString());
        // Arguments 1 and 57 match the single process and the battery level.
        assertEquals(activity.getString(R.string.battery_result_subtitle, 1, 57), resultSubtitle(activity));
    }

    @Test
    public void memoryBoostReportsMemoryFreed() {
        // Before the scan: 4 GiB total and 1 GiB free, so 3 of 4 GiB are used, the 75% checked
        // below.
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        before.totalMem = 4L << 30;
        before.availMem = 1L << 30;
        activityManager.setMemoryInfo(before);
        // The midway step raises free memory by 300 MiB to 1 GiB + 300 MiB, which the screen
        // reports as "300MB" freed when its scan ends.
        NotificationBoostActivity activity = run(NotificationBoostActivity.class, () -> {
            ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
            after.totalMem = 4L << 30;
            after.availMem = (1L << 30) + (300L << 20);
            activityManager.setMemoryInfo(after);
        });
        assertEquals(activity.getString(R.string.memory_used, 75), ((TextView) activity.findViewById(R.id.tv_optimize_figure)).getText().toString());
        assertEquals(activity.getString(R.string.memory_result_subtitle, "300MB"), resultSubtitle(activity));
    }

    @Test
    public void notificationCleanerAsksForAccessThenClears() {
        // Without listener access the screen shows an action button that opens the system
        // notification-listener settings, and the result stays hidden.
        NCIntroActivity denied = run(NCIntroActivity.class, null);
        View open = denied.findViewById(R.id.btn_optimize_action);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(denied).getNextStartedActivity().getAction());
        assertEquals(View.GONE, denied.findViewById(R.id.fl_result).getVisibility());

        Context app = WifiHost.app();
        // Grants access by writing the package/class component into the
        // enabled_notification_listeners secure setting, which hasAccess is asserted to read at
        // the end.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationMonitorService.class.getName());
        // A created and connected listener service holding two active notifications from different
        // packages; the second screen run should cancel both.
        NotificationMonitorService service = Robolectric.buildService(NotificationMonitorService.class).create().get();
        service.onListenerConnected();
        Notification notification = new Notification.Builder(app, "channel").setContentTitle("news").build();
        shadowOf(service).addActiveNotification("com.example.news", 1, notification);
        shadowOf(service).addActiveNotification("com.example.chat", 2, notification);
        NCIntroActivity granted = run(NCIntroActivity.class, null);
        // Two notifications are reported and none are left active on the service.
        assertEquals(granted.getString(R.string.nc_result_subtitle, 2), resultSubtitle(granted));
        assertEquals(0, service.getActiveNotifications().length);
        assertNotNull(granted);
        assertTrue(NotificationMonitorService.hasAccess(app));
    }
}
