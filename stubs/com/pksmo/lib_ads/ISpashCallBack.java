package com.pksmo.lib_ads;

/** Splash callbacks of the ad SDK stand-in. */
public interface ISpashCallBack {
    void onSplashAdLoaded();

    void onSplashAdShow();

    void onSplashAdDismiss();

    void onSplashAdTick(long time);

    void onSplashAdClick();

    void onSplashNoAdError(String msg);
}
