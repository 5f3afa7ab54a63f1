package com.jalrevan.superclean.model.events.power;

/**
 * Sticky: the minutes left until full, as an integer string, or empty when unknown.
 */
public class OnBatteryTimeChanged {
    private final String time;

    public OnBatteryTimeChanged(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
