package com.pksmo.lib_ads.enums;

/** Ad size units of the ad SDK stand-in. */
public enum SizeType {
    Percent, DP
}
