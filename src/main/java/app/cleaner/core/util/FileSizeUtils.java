package app.cleaner.core.util;

import java.util.Locale;

public class FileSizeUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Splits a byte count into a number and its unit, in steps of 1024: 1536 gives {"1.5", "KB"}.
     * Values under 10 keep one decimal, larger ones none.
     */
    public static String[] formatSizeParts(long size) {
        double value = Math.max(size, 0);
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = value < 10 && unit > 0
                ? String.format(Locale.US, "%.1f", value)
                : String.format(Locale.US, "%d", Math.round(value));
        return new String[]{number, UNITS[unit]};
    }

    /**
     * The number and unit joined: 1536 gives "1.5KB".
     */
    public static String formatSize(long size) {
        String[] parts = formatSizeParts(size);
        return parts[0] + parts[1];
    }
}
