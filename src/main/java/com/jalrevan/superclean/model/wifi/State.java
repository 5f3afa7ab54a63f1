package com.jalrevan.superclean.model.wifi;

/**
 * Wi-Fi radio state.
 */
public enum State {
    DISABLED, DISABLING, ENABLED, ENABLING, UNKNOWN
}
