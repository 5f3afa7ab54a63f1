package com.jalrevan.superclean;

import com.airbnb.lottie.LottieTask;
import com.jalrevan.superclean.model.config.ConfigHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app as each test starts it: the process-wide singletons begin empty, as in a new process,
 * and Lottie loads its compositions on the calling thread.
 */
public class TestApp extends SuperCleanApp {

    @Override
    public void onCreate() {
        reset(ConfigHelper.class, "instance");
        reset(EventBus.class, "defaultInstance");
        LottieTask.EXECUTOR = Runnable::run;
        super.onCreate();
    }

    static void reset(Class<?> cls, String field) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
