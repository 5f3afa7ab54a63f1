package com.jalrevan.superclean;

import android.app.Application;

import com.jalrevan.superclean.model.DayTotalHelper;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.popup.PopupManager;
import com.jalrevan.superclean.model.power.ZBatteryManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import app.cleaner.core.util.SpHelper;
import app.cleaner.core.util.ToastUtils;

/**
 * Initialises what the app needs: preferences, toasts, logging, the config (no online config, so
 * cached or bundled), the install day, the battery and popup managers.
 */
public class SuperCleanApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SpHelper.init(this);
        ToastUtils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        ConfigHelper.getInstance().init(this, null);
        DayTotalHelper.init(this);
        ZBatteryManager.getInstance().init(this);
        PopupManager.getInstance().init(this);
    }
}
