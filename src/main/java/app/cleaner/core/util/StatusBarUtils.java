/*
 * Adjusts the activity window's status bar. Colour is set on the window; text tone and layout are
 * set through the decor view's system UI flags. applyStatusBarStyle and restoreStatusBarStyle
 * share two static fields, so they work as one pair at a time: a second apply before restore
 * overwrites the saved style. Saved values start at 0 before any apply.
 */
package app.cleaner.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, text tone and insets.
 */
public class StatusBarUtils {
    private static int savedColor;
    private static int savedVisibility;

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // The window uses the status bar colour only while it draws system bar backgrounds, so
        // this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark text (for light backgrounds) when dark is true, light text otherwise.
     */
    public static void setStatusBarDarkText(Activity activity, boolean dark) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The light-status-bar flag gives dark icons. Only that bit is set or masked off, so the
        // other flags stay as they were.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarTextLight(Activity activity, boolean light) {
        // Inverted wrapper: light text means the light-status-bar flag is cleared.
        setStatusBarDarkText(activity, !light);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        // The layout flags let content extend under the transparent bar; adjustForStatusBar can
        // then pad views back below it.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static int getStatusBarHeight(Context context) {
        // The height is looked up by resource name in the android package; 0 is returned when the
        // platform has no such dimen.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Pads the view's top by the status bar height, for views drawn under a transparent bar.
     */
    public static void adjustForStatusBar(Context context, View view) {
        if (context == null || view == null) return;
        // Top padding is replaced rather than added to, so calling this twice does not double it.
        view.setPadding(view.getPaddingLeft(), getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Switches to a white bar with dark text, remembering the previous style for restore.
     */
    public static void applyStatusBarStyle(Activity activity) {
        if (activity == null) return;
        // Captured before any change, because setStatusBarColor and setStatusBarDarkText overwrite
        // both values.
        savedColor = activity.getWindow().getStatusBarColor();
        savedVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        setStatusBarColor(activity, Color.WHITE);
        setStatusBarDarkText(activity, true);
    }

    public static void restoreStatusBarStyle(Activity activity) {
        if (activity == null) return;
        setStatusBarColor(activity, savedColor);
        // The whole saved flags word is restored, which also undoes any flag set after apply, not
        // only the text tone.
        activity.getWindow().getDecorView().setSystemUiVisibility(savedVisibility);
    }
}
