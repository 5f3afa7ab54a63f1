package com.jalrevan.superclean.service;

import android.content.ComponentName;
import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

/**
 * Sees the phone's notifications once the user grants notification access, so the notification
 * cleaner can clear them.
 */
public class NotificationMonitorService extends NotificationListenerService {
    private static NotificationMonitorService connected;

    /**
     * Asks the system to bind the listener again when access has been granted.
     */
    public static void start(Context context) {
        if (hasAccess(context)) {
            requestRebind(new ComponentName(context, NotificationMonitorService.class));
        }
    }

    public static boolean hasAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        connected = this;
    }

    @Override
    public void onListenerDisconnected() {
        connected = null;
        super.onListenerDisconnected();
    }

    /**
     * Clears the clearable notifications and returns how many there were; 0 while unbound.
     */
    public static int clearAll() {
        NotificationMonitorService service = connected;
        if (service == null) return 0;
        int count = 0;
        StatusBarNotification[] active = service.getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification notification : active) {
                if (notification.isClearable()) count++;
            }
        }
        service.cancelAllNotifications();
        return count;
    }
}
