/*
 * In this stub, preloads and closeNativedAd do nothing, InteractionCached is always false,
 * getNativeExAd never renders, and each show call only reports failure or no ad to its callback.
 */
package com.pksmo.lib_ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pksmo.lib_ads.enums.SizeType;

/**
 * Stand-in for the ad SDK (an ad service, not rebuilt). Every request answers "no ad" through its
 * callback, so each flow goes on as it would without a fill.
 */
public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();

    public static AdsManager GetInstance() {
        return INSTANCE;
    }

    public void preloadNativeAd(String slot, Activity activity, int width, int height) {
    }

    public void preloadNativeExAd(String slot, Activity activity, int count) {
    }

    public void preLoadInteraction(String slot, Activity activity) {
    }

    public void preloadInteractionVideoAd(String slot, Activity activity, int width, int height) {
    }

    public boolean InteractionCached(String slot) {
        return false;
    }

    public void showSplash(String slot, Activity activity, String next, int logoRes, ISpashCallBack callBack) {
        if (callBack != null) callBack.onSplashNoAdError("no ad");
    }

    public void getNativeExAd(String slot, Activity activity, INativeExViews views) {
    }

    public void showInteractionAd(String slot, Activity activity, int width, int height, IInteractionCallBack callBack) {
        if (callBack != null) callBack.OnNoAd(slot);
    }

    public void showInteractionVideoAd(String slot, Activity activity, int width, int height, IInteractionCallBack callBack, boolean muted) {
        if (callBack != null) callBack.OnShowFailed(slot);
    }

    public View showNativeAd(String slot, Activity activity, SizeType sizeType, ViewGroup container, int width, int height, boolean autoClose, INativeCallBack callBack) {
        if (callBack != null) callBack.OnShowFailed(slot);
        return null;
    }

    public void showBanner(String slot, Activity activity, ViewGroup container, int width, int height, float ratio, IBannerCallBack callBack) {
        if (callBack != null) callBack.OnShowFailed(slot, "no ad");
    }

    public void closeNativedAd(String slot) {
    }
}
