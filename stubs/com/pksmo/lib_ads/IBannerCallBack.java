package com.pksmo.lib_ads;

/** Banner callbacks of the ad SDK stand-in. */
public interface IBannerCallBack {
    void OnShow(String s);

    void OnClose(String s, String s1);

    void OnShowFailed(String s, String s1);

    void OnClick(String s);
}
