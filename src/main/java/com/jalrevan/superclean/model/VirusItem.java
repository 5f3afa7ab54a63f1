package com.jalrevan.superclean.model;

/**
 * Home row of the virus check.
 */
public class VirusItem implements IHomeItem {
    public static final int TYPE = 3;

    @Override
    public int getItemType() {
        return TYPE;
    }
}
