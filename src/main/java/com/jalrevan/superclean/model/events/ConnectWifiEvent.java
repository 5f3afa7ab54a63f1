package com.jalrevan.superclean.model.events;

/**
 * Posted on EventBus; it carries no data.
 */
public class ConnectWifiEvent {
}
