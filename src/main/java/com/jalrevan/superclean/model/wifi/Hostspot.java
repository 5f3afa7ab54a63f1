package com.jalrevan.superclean.model.wifi;

/**
 * A hotspot shown in the Wi-Fi tab header.
 */
public class Hostspot {
    public String name;
}
