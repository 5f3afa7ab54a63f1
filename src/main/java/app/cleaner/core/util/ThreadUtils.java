/*
 * Posts tasks to one shared main-looper Handler. removeCallbacks cancels only pending tasks on
 * this handler that match the same Runnable instance.
 */
package app.cleaner.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        MAIN.removeCallbacks(task);
    }

    public static void runOnUiThread(Runnable task) {
        // Always posts, even on the main thread, so the task runs after the current message
        // finishes.
        MAIN.post(task);
    }
}
