/*
 * Stores two app-wide values in the cleaner_cache preferences through SpHelper; OptimizeManager
 * uses the same file. Every call needs SpHelper.init to have run first.
 */
package app.cleaner.core.util;

import android.content.Context;

/**
 * App-wide flags kept in preferences: the statement consent and the optimise screen's open count.
 */
public class AppUtils {
    private static final String SP_NAME = "cleaner_cache";
    private static final String KEY_STATEMENT_AGREED = "key_statement_agreed";
    private static final String KEY_OPEN_COUNT = "key_open_count";

    public static boolean isStatementAgreed(Context context) {
        // The default is false, so a fresh install reads as not agreed.
        return SpHelper.getInstance(SP_NAME).getBoolean(KEY_STATEMENT_AGREED, false);
    }

    public static void setStatementAgreed(Context context, boolean agreed) {
        SpHelper.getInstance(SP_NAME).putBoolean(KEY_STATEMENT_AGREED, agreed);
    }

    public static int getOpenCount(Context context) {
        // A count that was never stored reads as 0.
        return SpHelper.getInstance(SP_NAME).getInt(KEY_OPEN_COUNT);
    }

    public static void setOpenCount(Context context, int count) {
        SpHelper.getInstance(SP_NAME).putInt(KEY_OPEN_COUNT, count);
    }
}
