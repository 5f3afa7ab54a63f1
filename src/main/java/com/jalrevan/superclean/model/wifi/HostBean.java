package com.jalrevan.superclean.model.wifi;

/**
 * A device that answered on the current network: its address, host name and the time in
 * milliseconds its answer took.
 */
public class HostBean {
    public String ipAddress;
    public String canonicalHostName;
    public int rate;
}
