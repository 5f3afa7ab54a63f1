package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the analytics service (not rebuilt): page timing calls that record nothing. */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
