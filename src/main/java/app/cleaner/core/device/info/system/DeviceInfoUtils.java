/*
 * Reads memory figures from ActivityManager and storage figures from StatFs, all in bytes. Each
 * memory getter builds a new MemoryInfo through memoryInfo, so two calls may see different values.
 * Storage getters pass a directory to total or used, which give 0 for a null or missing path.
 * External storage counts only while it is mounted. randomInt is a separate helper over one shared
 * Random.
 */
package app.cleaner.core.device.info.system;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Random;

/**
 * Memory and storage figures of the device.
 */
public class DeviceInfoUtils {
    private static final Random RANDOM = new Random();

    /**
     * A value from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        // nextInt's bound is exclusive, hence the +1: randomInt(3, 5) draws 0..2 and returns 3..5;
        // equal min and max always give min.
        return min + RANDOM.nextInt(max - min + 1);
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static long getAvailMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getUsedMemory(Context context) {
        // One snapshot serves both fields, so the difference never mixes two readings.
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info.totalMem - info.availMem;
    }

    private static long total(File path) {
        // A null path comes from external() when media is not mounted; 0 then means no storage.
        if (path == null || !path.exists()) return 0;
        StatFs statFs = new StatFs(path.getPath());
        return statFs.getTotalBytes();
    }

    private static long used(File path) {
        if (path == null || !path.exists()) return 0;
        StatFs statFs = new StatFs(path.getPath());
        // Used counts every byte not available to apps, so any space reserved from apps is
        // included.
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }

    public static long getInternalTotalStorage() {
        return total(Environment.getDataDirectory());
    }

    public static long getInternalUsedStorage() {
        return used(Environment.getDataDirectory());
    }

    private static File external() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : null;
    }

    public static long getExternalTotalStorage() {
        return total(external());
    }

    public static long getExternalUsedStorage() {
        return used(external());
    }
}
