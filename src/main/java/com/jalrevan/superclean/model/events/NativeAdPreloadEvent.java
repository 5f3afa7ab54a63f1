package com.jalrevan.superclean.model.events;

import app.stats.ReportScene;

/**
 * Asks for the native ad of a scene to be preloaded.
 */
public class NativeAdPreloadEvent {
    public final ReportScene scene;

    public NativeAdPreloadEvent(ReportScene scene) {
        this.scene = scene;
    }
}
