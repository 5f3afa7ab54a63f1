package com.jalrevan.superclean.model.popup;

/**
 * System events that may open a popup; config strategies name them in popup_event.
 */
public enum PopupEvent {
    WIFI_CONNECTED,
    POWER_CONNECTED,
    POWER_FULL,
    POWER_LOW,
    CALL_END,
    SCREEN_ON,
    CLICK_SCREEN_SAVER_SETUP
}
