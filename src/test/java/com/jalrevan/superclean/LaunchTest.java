/*
 * Robolectric tests for the launch path and the main screen. The statement tests start
 * SplashActivity as the launcher would, idle the main looper, find AppStatementDialog by its tag
 * and click its controls, then check the stored agreement flag and the next started activity. The
 * main screen tests build MainActivity directly: one checks that the bottom tabs and the ViewPager
 * follow each other, and the other that an agreed statement leads to the permission dialog and a
 * runtime permission request. Robolectric gives each test a fresh application and storage, so each
 * launch in a new test starts as a first run.
 */
package com.jalrevan.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalrevan.superclean.view.activity.MainActivity;
import com.jalrevan.superclean.view.activity.SplashActivity;
import com.jalrevan.superclean.view.activity.ToWebViewActivity;
import com.jalrevan.superclean.view.dialog.AppStatementDialog;
import com.jalrevan.superclean.view.fragment.MainFragment;
import com.jalrevan.superclean.view.widget.RadioGroupPro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import app.cleaner.core.util.AppUtils;
import app.cleaner.core.widget.dialog.PermissionDialog;

/**
 * J1 launch and J2 main screen, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Idling after setup lets work that the splash screen posts during creation, such as showing
     * the dialog, run before the caller inspects it.
     */
    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void firstRunAgreeStoresFlagAndOpensMain() {
        SplashActivity splash = launch();
        AppStatementDialog dialog = (AppStatementDialog) splash.getSupportFragmentManager().findFragmentByTag("AppStatementDialog");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.btn_agree).performClick();
        // 200 ms of looper time lets delayed work scheduled by the click run, up to the start of
        // the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(AppUtils.isStatementAgreed(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeLeavesFlagAndLaterRunSkipsDialog() {
        SplashActivity splash = launch();
        AppStatementDialog dialog = (AppStatementDialog) splash.getSupportFragmentManager().findFragmentByTag("AppStatementDialog");
        dialog.getView().findViewById(R.id.btn_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(AppUtils.isStatementAgreed(splash));
        // Disagreeing still leads to MainActivity; only the stored flag differs.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Simulates a later run: with the flag already stored, a second launch shows no dialog but
        // still moves on to MainActivity.
        AppUtils.setStatementAgreed(splash, true);
        SplashActivity again = launch();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("AppStatementDialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statementLinkOpensWebPage() {
        SplashActivity splash = launch();
        AppStatementDialog dialog = (AppStatementDialog) splash.getSupportFragmentManager().findFragmentByTag("AppStatementDialog");
        // The link must open the web page with the URL and title passed as the key_url and
        // key_title extras.
        dialog.getView().findViewById(R.id.tv_privacy_policy).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(ToWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://static.example/permission/wifi_privacy.html", web.getStringExtra("key_url"));
        assertEquals(splash.getString(R.string.to_wd_privacy_policy), web.getStringExtra("key_title"));
    }

    @Test
    public void mainScreenKeepsTabsAndPagesInStep() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment fragment = main.findFragment(MainFragment.class);
        ViewPager pager = fragment.mViewPager;
        RadioGroupPro tabs = fragment.mBottomNavigation;
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.id.main_bottom_nav_wifi, tabs.getCheckedRadioButtonId());

        // Tab to page: clicking the last tab must move the pager to index 2. Then page to tab:
        // setting page 1 must check the tools tab, so the sync holds both ways.
        main.findViewById(R.id.main_bottom_nav_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.main_bottom_nav_tools, tabs.getCheckedRadioButtonId());
        // Page 1 also makes the status bar white, and every child page fragment must have created
        // its view.
        assertEquals(main.getResources().getColor(R.color.white), main.getWindow().getStatusBarColor());
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            assertNotNull(page.getView());
        }
    }

    @Test
    public void agreedStatementAsksForMissingPermissions() {
        // Storing the flag before MainActivity is created makes it ask for permissions;
        // Robolectric grants none by default, so location is among those missing.
        AppUtils.setStatementAgreed(RuntimeEnvironment.getApplication(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        // Confirming must close the dialog and lead to a permission request that includes fine
        // location.
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
