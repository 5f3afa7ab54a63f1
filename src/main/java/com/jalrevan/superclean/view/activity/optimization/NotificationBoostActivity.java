/*
 * Memory boost in the OptimizeActivity flow. scan records available memory and shows the share in
 * use. optimize stops background processes and reports how much available memory grew since that
 * reading.
 */
package com.jalrevan.superclean.view.activity.optimization;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.config.ConfigHelper;

import app.cleaner.core.device.info.system.DeviceInfoUtils;
import app.cleaner.core.util.FileSizeUtils;
import app.stats.ReportScene;

/**
 * Memory boost: stops the background processes and reports the memory that ActivityManager shows
 * freed.
 */
public class NotificationBoostActivity extends OptimizeActivity {
    private long availBefore;

    @Override
    protected int getTitleRes() {
        return R.string.junk_memory;
    }

    @Override
    protected CharSequence scan() {
        availBefore = DeviceInfoUtils.getAvailMemory(this);
        long total = DeviceInfoUtils.getTotalMemory(this);
        // Example: a total of 4000 and 1000 available give (4000 - 1000) * 100 / 4000 = 75. A
        // total of 0 shows 0 instead of dividing by zero.
        int usedPercent = total > 0 ? (int) ((total - availBefore) * 100 / total) : 0;
        return getString(R.string.memory_used, usedPercent);
    }

    @Override
    protected CharSequence[] optimize() {
        killBackgroundProcesses(this);
        // Clamped at 0, since available memory can fall between the two readings.
        long freed = Math.max(0, DeviceInfoUtils.getAvailMemory(this) - availBefore);
        return new CharSequence[]{getString(R.string.memory_result_title),
                getString(R.string.memory_result_subtitle, FileSizeUtils.formatSize(freed))};
    }

    @Override
    protected ReportScene getScene() {
        return ReportScene.NATIVE_ACCELERATE;
    }

    @Override
    protected int getCompletePosition() {
        return ConfigHelper.AD_POSITION_BOOST_COMPLETE;
    }

    @Override
    protected int getExitPosition() {
        return ConfigHelper.AD_POSITION_BOOST_EXIT;
    }
}
