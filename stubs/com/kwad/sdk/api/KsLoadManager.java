package com.kwad.sdk.api;

/** Stand-in for the content SDK's loader. */
public class KsLoadManager {
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
