package com.jalrevan.superclean.model.popup;

/**
 * The popup screens; config strategies name them in popup_types.
 */
public enum PopupType {
    WIFI_CONNECT,
    POWER_PROTECT,
    POWER_FINISH,
    POWER_LOW,
    END_CALL,
    SCREEN_SAVER,
    SCREEN_SAVER_SETTING,
    UNKNOWN
}
