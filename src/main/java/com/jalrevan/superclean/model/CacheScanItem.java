package com.jalrevan.superclean.model;

/**
 * Home row with the size of the scanned cache folders.
 */
public class CacheScanItem implements IHomeItem {
    public static final int TYPE = 2;
    public final long size;

    public CacheScanItem(long size) {
        this.size = size;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
