package app.cleaner.core.util;

import java.io.File;

/**
 * Junk sizes of the scanned cache folders: what the last scan found and what has been cleaned,
 * in KB.
 */
public class JunkSizeUtils {
    private static long totalSize;
    private static long cleanedSize;

    /**
     * Sums the sizes of the files under the given folders and returns it in bytes; in KB, rounded
     * up so that a non-empty folder is never 0, it becomes the total, and the cleaned size starts
     * again from 0.
     */
    public static long scan(File... folders) {
        long sum = 0;
        for (File folder : folders) {
            sum += sizeOf(folder);
        }
        totalSize = (sum + 1023) / 1024;
        cleanedSize = 0;
        return sum;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long sum = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                sum += sizeOf(child);
            }
        }
        return sum;
    }

    public static long getTotalSize() {
        return totalSize;
    }

    public static long getCleanedSize() {
        return cleanedSize;
    }

}
