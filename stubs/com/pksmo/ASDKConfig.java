package com.pksmo;

import android.content.Context;

/**
 * Stand-in for the ad SDK's config switches (an ad service, not rebuilt). It keeps the two
 * switches it is given; DecryptData returns its input, as this stand-in has no cipher.
 */
public class ASDKConfig {
    private static boolean lockScreenDisabled;
    private static boolean popupDisabled;

    public static String DecryptData(Context context, String data) {
        return data;
    }

    public static boolean IsEnableLockScreen() {
        return !lockScreenDisabled;
    }

    public static boolean IsEnablePopup() {
        return !popupDisabled;
    }

    public static void DisableLockScreen(boolean disable) {
        lockScreenDisabled = disable;
    }

    public static void DisablePopup(boolean disable) {
        popupDisabled = disable;
    }
}
