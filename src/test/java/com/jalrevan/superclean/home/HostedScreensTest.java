/*
 * Robolectric tests drive the home, news, video and privacy screens through the app's own
 * activities, fragments and resources, with WifiHost.app() as the application context for all of
 * them. Each test builds its own host activity, then advances the main looper with idle() or
 * idleFor() so that posted and delayed work runs before the assertions read views or started
 * intents. Cache files written here and the statement flag set through AppUtils live in that
 * context for the rest of the test.
 */
package com.jalrevan.superclean.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.CacheScanItem;
import com.jalrevan.superclean.view.adapter.HomeListAdapter;
import com.jalrevan.superclean.view.adapter.holder.CacheScanViewHolder;
import com.jalrevan.superclean.view.activity.MainActivity;
import com.jalrevan.superclean.view.activity.SplashActivity;
import com.jalrevan.superclean.view.activity.ToWebViewActivity;
import com.jalrevan.superclean.view.activity.optimization.CpuScanActivity;
import com.jalrevan.superclean.view.fragment.home.HomeFragment;
import com.jalrevan.superclean.view.fragment.ksvedio.KsVideoFragment;
import com.jalrevan.superclean.view.fragment.news.NewsFragment;
import com.jalrevan.superclean.wifi.WifiHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.cleaner.core.util.AppUtils;
import app.cleaner.core.util.FileSizeUtils;
import app.cleaner.core.util.JunkSizeUtils;
import app.dialog.PrivacyDialog;

/**
 * J3 shortcuts, J25 home screen, J26 news and video pages, J27 privacy dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HostedScreensTest {

    @Test
    public void shortcutsAreDeclaredAndOpenTheirScreenThroughSplash() throws Exception {
        List<String> types = new ArrayList<>();
        XmlResourceParser xml = WifiHost.app().getResources().getXml(R.xml.shortcuts);
        // Walks the shortcuts XML event by event and collects android:value from each extra
        // element whose android:name is "type", in document order, so the assertion also fixes the
        // order of the four shortcuts.
        for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            if (e == XmlPullParser.START_TAG && "extra".equals(xml.getName())
                    && "type".equals(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name"))) {
                types.add(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "value"));
            }
        }
        assertEquals(List.of("virus_scan", "rubbish_scan", "memory_boost", "cpu_cool"), types);

        // Records the statement as agreed before splash starts, so the splash run begins with the
        // agreement in place and forwards to MainActivity as asserted.
        AppUtils.setStatementAgreed(WifiHost.app(), true);
        Intent shortcut = new Intent(Intent.ACTION_VIEW).putExtra("key_statistic_constants_from_source", "Shortcut").putExtra("type", "cpu_cool");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
        // 200 ms of looper time lets the forward that splash posts or delays actually run before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // MainActivity is built from the very intent splash started, so the "type" extra it
        // carries is what leads to CpuScanActivity being started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertEquals(CpuScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeScansCacheAndShowsRows() throws Exception {
        shadowOf((Application) WifiHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The two files add up to 2,000,000 + 1,000,000 = 3,000,000 bytes, about 2.86 MiB, which
        // the cache row later shows rounded as "2.9" and "MB".
        try (FileOutputStream out = new FileOutputStream(new File(WifiHost.app().getCacheDir(), "junk.tmp"))) {
            out.write(new byte[2_000_000]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(WifiHost.app().getExternalCacheDir(), "junk.tmp"))) {
            out.write(new byte[1_000_000]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        HomeFragment home = HomeFragment.newInstance();
        main.loadRootFragment(R.id.main_fl_container, home);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = home.rlv;
        // A fixed 1080 by 3000 measure and layout pass makes the RecyclerView create and bind its
        // holders; without it, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 3000);
        assertEquals(2, rows.getAdapter().getItemCount());
        View cache = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2.9", ((TextView) cache.findViewById(R.id.junk_amount_title)).getText().toString());
        assertEquals("MB", ((TextView) cache.findViewById(R.id.junk_amount_unit)).getText().toString());
        // Right after the first idle the header progress still reads 0, while the rows already
        // show the scanned size and the threat count.
        assertEquals(0, home.headerProgress.getProgress());
        assertEquals("2 威胁", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_av_thread_count)).getText().toString());

        // Five more seconds of looper time let the scan's delayed finishing step run, after which
        // the scanning label reads done and the loading view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(main.getString(R.string.done), home.scanning.getText().toString());
        assertEquals(View.GONE, home.allLoading.getVisibility());
    }

    @Test
    public void homeLeftWithinThreeSecondsRunsNoFinishOnItsViews() {
        // The test has no assertions: the activity is torn down one second after the fragment
        // loads, then five seconds of looper time run whatever the fragment had scheduled, and the
        // test fails only if one of those callbacks throws.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().loadRootFragment(R.id.main_fl_container, HomeFragment.newInstance());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void fileSizesAndJunkRemainder() throws Exception {
        // The values show the formatting rules: 512 stays in bytes, 1536 = 1.5 × 1024 gives "1.5
        // KB", 300 << 20 gives "300" with no decimal, and 2 << 30 gives "2.0 GB" with one decimal.
        assertArrayEquals(new String[]{"512", "B"}, FileSizeUtils.formatSizeParts(512));
        assertArrayEquals(new String[]{"1.5", "KB"}, FileSizeUtils.formatSizeParts(1536));
        assertArrayEquals(new String[]{"300", "MB"}, FileSizeUtils.formatSizeParts(300L << 20));
        assertArrayEquals(new String[]{"2.0", "GB"}, FileSizeUtils.formatSizeParts(2L << 30));
        File dir = new File(WifiHost.app().getCacheDir(), "scan");
        // The tree holds only empty directories, so the scan below must total 0.
        assertTrue(new File(dir, "a/b").mkdirs());
        HomeListAdapter adapter = new HomeListAdapter(WifiHost.app());
        android.widget.FrameLayout parent = new android.widget.FrameLayout(WifiHost.app());

        assertEquals(0, JunkSizeUtils.scan(dir));
        // A zero total shows the finished view and hides the loading view.
        CacheScanViewHolder empty = (CacheScanViewHolder) adapter.onCreateViewHolder(parent, CacheScanItem.TYPE);
        empty.bindItem(new CacheScanItem(0));
        assertEquals(View.VISIBLE, empty.findView(R.id.finish_root).getVisibility());
        assertEquals(View.GONE, empty.findView(R.id.loading_root).getVisibility());

        try (FileOutputStream out = new FileOutputStream(new File(dir, "a/b/c.bin"))) {
            out.write(new byte[300]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "d.bin"))) {
            out.write(new byte[200]);
        }
        // 300 bytes in the nested file plus 200 in the top-level one gives 500; the nonexistent
        // second path adds nothing.
        assertEquals(500, JunkSizeUtils.scan(dir, new File(dir, "missing")));
        CacheScanViewHolder small = (CacheScanViewHolder) adapter.onCreateViewHolder(parent, CacheScanItem.TYPE);
        // A nonzero 500-byte total keeps the loading view visible and is shown as "10" "MB" rather
        // than as its formatted size.
        small.bindItem(new CacheScanItem(500));
        assertEquals(View.VISIBLE, small.findView(R.id.loading_root).getVisibility());
        assertEquals("10", ((TextView) small.findView(R.id.junk_amount_title)).getText().toString());
        assertEquals("MB", ((TextView) small.findView(R.id.junk_amount_unit)).getText().toString());
    }

    @Test
    public void newsAndVideoPagesShow() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the news view at once, so rl_set can be found without idling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewsFragment.newInstance()).commitNow();
        assertNotNull(host.findViewById(R.id.rl_set));
        KsVideoFragment video = KsVideoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, video).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The video fragment's child container holds a fragment whose whole view is a plain
        // TextView.
        assertTrue(video.getChildFragmentManager().findFragmentById(R.id.fragment_container).getView() instanceof TextView);

        NewsFragment news = NewsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, news).commitNow();
        // After the replace, the manager holds only the new news fragment.
        assertEquals(List.of(news), host.getSupportFragmentManager().getFragments());
    }

    @Test
    public void privacyLinksOpenBothPages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyDialog dialog = new PrivacyDialog(host);
        dialog.setYesAction("同意", dialog::dismiss);
        dialog.show();
        Spanned message = (Spanned) dialog.getMessageView().getText();
        // The dialog message carries exactly two clickable links; each is clicked in array order
        // and must start ToWebViewActivity with the matching key_url from urls.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] urls = {"https://privacy.example/permission/wifi_user.html", "https://privacy.example/permission/wifi_privacy.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(dialog.getMessageView());
            Intent page = shadowOf(host).getNextStartedActivity();
            assertEquals(ToWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("key_url"));
        }
        // Only a yes action is set, and the no button stays hidden.
        assertEquals(View.GONE, dialog.getNoButton().getVisibility());
    }
}
