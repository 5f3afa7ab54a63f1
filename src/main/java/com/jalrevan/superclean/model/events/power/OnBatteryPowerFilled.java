package com.jalrevan.superclean.model.events.power;

/**
 * Sticky: the share charged since the charger was connected, as "N%", or "no data".
 */
public class OnBatteryPowerFilled {
    private final String powerFilled;

    public OnBatteryPowerFilled(String powerFilled) {
        this.powerFilled = powerFilled;
    }

    public String getPowerFilled() {
        return powerFilled;
    }
}
