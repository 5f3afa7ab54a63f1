package com.jalrevan.superclean.model.events;

/**
 * Posted when the Wi-Fi optimisation shows its result; isAuto tells an automatic run.
 */
public class WifiOptimizeFinishEvent {
    public final boolean isAuto;

    public WifiOptimizeFinishEvent(boolean isAuto) {
        this.isAuto = isAuto;
    }
}
