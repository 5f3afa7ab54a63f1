package com.jalrevan.superclean;

import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieTask;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.pksmo.ASDKConfig;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app as each test starts it, as in a new process: the process-wide singletons (the config, the
 * event bus, the view model factory that holds the Application, the ad switches) begin anew and no click debounce
 * is left over from an earlier test. Lottie loads its compositions on the calling thread.
 */
public class TestApp extends SuperCleanApp {

    @Override
    public void onCreate() {
        reset(ConfigHelper.class, "instance");
        reset(EventBus.class, "defaultInstance");
        reset(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        ASDKConfig.DisableLockScreen(false);
        ASDKConfig.DisablePopup(false);
        LottieTask.EXECUTOR = Runnable::run;
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    public static void reset(Class<?> cls, String field) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
