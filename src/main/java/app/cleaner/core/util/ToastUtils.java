/*
 * Shows short toasts with the application context saved by init, so callers need no context of
 * their own.
 */
package app.cleaner.core.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context appContext;

    /**
     * Must run once, from the Application.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }
}
