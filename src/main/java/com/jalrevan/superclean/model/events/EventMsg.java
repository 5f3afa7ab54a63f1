package com.jalrevan.superclean.model.events;

/**
 * A plain EventBus message identified by its code.
 */
public class EventMsg {
    public final int code;

    public EventMsg(int code) {
        this.code = code;
    }
}
