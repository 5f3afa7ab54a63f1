/*
 * Converts dp to pixels by display density, rounding to nearest: 10dp at density 2.75 gives 27.5,
 * which rounds to 28.
 */
package app.cleaner.core.util;

import android.content.Context;

public class ViewUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
