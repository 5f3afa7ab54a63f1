/*
 * Battery saver screen built on OptimizeActivity's hooks. scan reads the battery level into a
 * field and returns the text that shows it. optimize stops background processes and reports how
 * many it stopped, together with that stored level. The other overrides supply the title, the
 * report scene and the ad positions used on completion and on exit.
 */
package com.jalrevan.superclean.view.activity.optimization;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.power.ZBatteryManager;

import app.stats.ReportScene;

/**
 * Battery saver: reads the battery level and stops the background apps that drain it. Also opened
 * by the power popup with isFromPopup.
 */
public class SavePowerActivity extends OptimizeActivity {
    /**
     * Set by scan and read by optimize; if optimize runs before any scan, it reports 0.
     */
    private int level;

    @Override
    protected int getTitleRes() {
        return R.string.name_battery_save;
    }

    @Override
    protected CharSequence scan() {
        level = ZBatteryManager.getInstance().getBatteryLevel();
        return getString(R.string.battery_level, level);
    }

    @Override
    protected CharSequence[] optimize() {
        int stopped = killBackgroundProcesses(this);
        return new CharSequence[]{getString(R.string.battery_result_title),
                getString(R.string.battery_result_subtitle, stopped, level)};
    }

    @Override
    protected ReportScene getScene() {
        return ReportScene.NATIVE_INSTALL_UNINSTALL_RESULT;
    }

    @Override
    protected int getCompletePosition() {
        return ConfigHelper.AD_POSITION_SAVE_POWER_COMPLETE;
    }

    @Override
    protected int getExitPosition() {
        return ConfigHelper.AD_POSITION_SAVE_POWER_EXIT;
    }
}
