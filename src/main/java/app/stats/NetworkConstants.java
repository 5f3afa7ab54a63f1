/*
 * Holds a shared network type label as a constant.
 */
package app.stats;

public class NetworkConstants {
    public static final String NETWORK_WIFI = "WIFI";
}
