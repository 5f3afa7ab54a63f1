package com.kwad.sdk.api;

/** Stand-in for the content SDK (a content service, not rebuilt): hands out placeholder pages. */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
