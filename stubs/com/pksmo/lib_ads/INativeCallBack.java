package com.pksmo.lib_ads;

/** Native ad callbacks of the ad SDK stand-in. */
public interface INativeCallBack {
    void OnShow(String s);

    void OnClose(String s, String s1);

    void OnShowFailed(String s);

    void OnClick(String s);

    void OnDislike(String s);
}
