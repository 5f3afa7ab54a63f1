/*
 * Event object carrying a single int, from, fixed at construction.
 */
package com.jalrevan.superclean.model.events;

public class ShowFreeAdDialogEvent {
    public final int from;

    public ShowFreeAdDialogEvent(int from) {
        this.from = from;
    }
}
