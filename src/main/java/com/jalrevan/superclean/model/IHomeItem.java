package com.jalrevan.superclean.model;

/**
 * A row of the home list; the type picks its layout and holder.
 */
public interface IHomeItem {
    int getItemType();
}
