/*
 * CPU cooler step of the OptimizeActivity flow. scan reads and shows the battery manager's
 * temperature. optimize stops background apps and reports how many it stopped, together with that
 * same reading.
 */
package com.jalrevan.superclean.view.activity.optimization;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.power.ZBatteryManager;

import app.stats.ReportScene;

/**
 * CPU cooler: reads the temperature from the battery manager and stops the background apps that
 * keep the CPU busy.
 */
public class CpuScanActivity extends OptimizeActivity {
    private int temperature;

    @Override
    protected int getTitleRes() {
        return R.string.cpu_cooler;
    }

    @Override
    protected CharSequence scan() {
        // Kept in a field because optimize runs later and repeats this reading in its subtitle
        // instead of measuring again.
        temperature = ZBatteryManager.getInstance().getTemperature();
        return getString(R.string.cpu_temperature, temperature);
    }

    @Override
    protected CharSequence[] optimize() {
        // Counts stop requests per package, so a package listed in two processes counts twice.
        int stopped = killBackgroundProcesses(this);
        return new CharSequence[]{getString(R.string.cpu_result_title),
                getString(R.string.cpu_result_subtitle, temperature, stopped)};
    }

    @Override
    protected ReportScene getScene() {
        return ReportScene.NATIVE_COOLING;
    }

    @Override
    protected int getCompletePosition() {
        return ConfigHelper.AD_POSITION_CPU_COOL_COMPLETE;
    }

    @Override
    protected int getExitPosition() {
        return ConfigHelper.AD_POSITION_CPU_COOL_EXIT;
    }
}
