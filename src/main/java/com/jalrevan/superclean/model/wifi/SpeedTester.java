/*
 * Times one HTTP download against a time budget and reports its throughput. test queues the work
 * on a single shared background thread, so tests run one after another in the order they were
 * asked for. download streams the body, posts throttled progress readings and then a final rate or
 * an error through the main-thread handler, and disconnects the connection at the end.
 */
package com.jalrevan.superclean.model.wifi;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Measures the download rate of a URL for a bounded time, off the main thread; results come on
 * the main thread in bytes per second.
 */
public class SpeedTester {
    private static final long PROGRESS_INTERVAL_MS = 200;
    private static ExecutorService executor;
    /**
     * Every listener call is posted through this handler, so listeners run on the main thread and
     * may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onProgress(long bytesPerSecond);

        void onFinish(long bytesPerSecond);

        void onError(String message);
    }

    /**
     * Readies the worker that runs the tests.
     */
    public static synchronized void prepare() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static long rate(long bytes, long millis) {
        // Gives bytes per second from a byte count and elapsed milliseconds. For example, 500000
        // bytes over 2000 ms gives 250000, and zero or negative time gives 0 instead of dividing
        // by zero.
        return millis <= 0 ? 0 : bytes * 1000 / millis;
    }

    public static void test(String url, long maxMillis, Listener listener) {
        prepare();
        executor.execute(() -> download(url, maxMillis, listener));
    }

    private static void download(String url, long maxMillis, Listener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The same budget bounds the connect and each wait for data, so a stalled server ends
            // in onError instead of a hang.
            connection.setConnectTimeout((int) maxMillis);
            connection.setReadTimeout((int) maxMillis);
            // Asking for the response code sends the request. Any status other than 200 is
            // reported as an error whose message is "HTTP" followed by the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // Timing starts after the response headers arrive, so connection setup is not counted
            // in the rate.
            long start = System.currentTimeMillis();
            long lastReport = start;
            long bytes = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = connection.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes += n;
                    long now = System.currentTimeMillis();
                    // Progress is throttled to one post per 200 ms, however small the reads are.
                    // The value is copied into a local so the posted lambda keeps this reading.
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        long current = rate(bytes, now - start);
                        MAIN.post(() -> listener.onProgress(current));
                    }
                    // The budget is checked only after a read returns, so a download can run past
                    // maxMillis by up to one read.
                    if (now - start >= maxMillis) break;
                }
            }
            // At least 1 ms is used, so a download that finishes within the same millisecond still
            // yields a rate instead of 0.
            long result = rate(bytes, Math.max(1, System.currentTimeMillis() - start));
            MAIN.post(() -> listener.onFinish(result));
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so onError always receives
            // a string.
            String message = String.valueOf(e.getMessage());
            MAIN.post(() -> listener.onError(message));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
