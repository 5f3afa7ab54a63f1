package com.pksmo.lib_ads;

import android.view.View;

/** Native ad view callback of the ad SDK stand-in. */
public interface INativeExViews {
    void OnViewRender(View view, String type);
}
