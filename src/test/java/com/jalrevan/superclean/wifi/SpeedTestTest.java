/*
 * Runs the Wi-Fi speed test against a real HTTP server bound to loopback, and against a loopback
 * address where the connection fails. The target URL is put into the config JSON before the
 * activity starts. runUntil then polls with real sleeps while idling the main looper, because the
 * download takes real time before its result reaches the screen. One test opens the screen from
 * the main page and checks the rate format and the result subtitle; the other checks the failure
 * status and that no result fragment appears.
 */
package com.jalrevan.superclean.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.view.activity.MainActivity;
import com.jalrevan.superclean.view.activity.wifi.WifiSpeedTestActivity;
import com.jalrevan.superclean.view.fragment.wifi.CommonCleanResultFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * J9: the speed test against an HTTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
    private HttpServer server;

    @After
    public void stop() {
        // Null when the test never started a server; stop(0) closes it at once without waiting for
        // open exchanges.
        if (server != null) server.stop(0);
    }

    private void useUrl(String url) {
        // Replaces the loaded config with a JSON holding only speed_test_url. The URL is inserted
        // unescaped, so it must not contain quotes.
        ConfigHelper.getInstance().init(WifiHost.app(), "{\"speed_test_url\":\"" + url + "\"}");
    }

    private WifiSpeedTestActivity runUntil(java.util.function.Predicate<WifiSpeedTestActivity> done) throws InterruptedException {
        WifiSpeedTestActivity activity = Robolectric.buildActivity(WifiSpeedTestActivity.class).setup().get();
        // At most 200 rounds of 50 ms, about 10 s. It returns the activity even if done never
        // held, and the asserts then report the failure.
        for (int i = 0; i < 200 && !done.test(activity); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void measuresDownloadFromLocalServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 2 MiB of zeros, with the length sent in the headers so the client gets a fixed
        // Content-Length.
        byte[] body = new byte[2 * 1024 * 1024];
        server.createContext("/speedtest.bin", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        useUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/speedtest.bin");

        // The URL is plain http, so the test first checks that the app allows cleartext traffic.
        assertTrue((WifiHost.app().getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);
        // Storage permission is granted before the main screen starts.
        shadowOf((Application) WifiHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.v_speed_test).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiSpeedTestActivity.class.getName(), started.getComponent().getClassName());

        // A fresh activity is built here instead of using the intent above; polling stops once the
        // result fragment is attached.
        WifiSpeedTestActivity activity = runUntil(a -> a.getSupportFragmentManager().findFragmentById(R.id.fl_result) != null);
        CommonCleanResultFragment result = (CommonCleanResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_result);
        assertNotNull(result);
        String rate = ((android.widget.TextView) activity.findViewById(R.id.tv_speed)).getText().toString();
        // The rate must be a number followed by KB, MB or GB per second, and the rate text doubles
        // as the failure message.
        assertTrue(rate, rate.matches("[0-9.]+(KB|MB|GB)/s"));
        assertEquals(activity.getString(R.string.speed_result_subtitle, rate), result.mTvSubtitle.getText().toString());
    }

    @Test
    public void deadUrlShowsFailure() throws Exception {
        // Loopback port 9, where the test expects the connection to fail.
        useUrl("http://127.0.0.1:9/none");
        String failed = WifiHost.app().getString(R.string.speed_test_failed);
        WifiSpeedTestActivity activity = runUntil(a -> failed.contentEquals(((android.widget.TextView) a.findViewById(R.id.tv_speed_status)).getText()));
        assertEquals(failed, ((android.widget.TextView) activity.findViewById(R.id.tv_speed_status)).getText().toString());
        // A failed test must not show the result page.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.fl_result));
    }
}
