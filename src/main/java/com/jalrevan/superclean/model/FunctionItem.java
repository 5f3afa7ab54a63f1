package com.jalrevan.superclean.model;

/**
 * A row of the tools grid: its view type, name and icon.
 */
public class FunctionItem {
    private final int functionType;
    private final int nameRes;
    private final int iconRes;

    public FunctionItem(int functionType, int nameRes, int iconRes) {
        this.functionType = functionType;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public int getFunctionType() {
        return functionType;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
