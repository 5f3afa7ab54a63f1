package com.pksmo.lib_ads;

/** Interstitial callbacks of the ad SDK stand-in. */
public interface IInteractionCallBack {
    void OnNoAd(String s);

    void OnShow(String s);

    void OnVideoStart(String s);

    void OnShowFailed(String s);

    void OnClick(String s);

    void OnVideoEnd(String s);

    void OnClose(String s);
}
