package com.jalrevan.superclean.model.events.power;

/**
 * Sticky: the battery level in percent.
 */
public class OnBatteryPowerChangedEvent {
    private final int power;

    public OnBatteryPowerChangedEvent(int power) {
        this.power = power;
    }

    public int getPower() {
        return power;
    }
}
