/*
 * Notification cleaner in the OptimizeActivity flow, held back until notification access is
 * granted. Without access the flow stays unstarted and a button leads to the system settings.
 * onResume retries the start, so returning with access granted runs the scan, and optimize then
 * reports how many notifications were clearable.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.service.NotificationMonitorService;

import app.stats.ReportScene;

/**
 * Notification cleaner: without notification access it sends the user to grant it; with access
 * it clears the notifications NotificationMonitorService sees.
 */
public class NCIntroActivity extends OptimizeActivity {

    @Override
    public void initViews() {
        super.initViews();
        // canStart is the same check that made startIfAllowed in super.initViews do nothing, so
        // this branch runs only when the flow did not start.
        if (!canStart()) {
            statusView.setText(R.string.nc_need_access);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(v ->
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries the start on every resume. OptimizeActivity's started flag turns every call
        // after the first into a no-op.
        startIfAllowed();
    }

    @Override
    protected boolean canStart() {
        return NotificationMonitorService.hasAccess(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.string_notification_clean;
    }

    @Override
    protected CharSequence scan() {
        // Asks for a rebind, giving the listener the scan delay to connect. While it is unbound,
        // clearAll reports 0.
        NotificationMonitorService.start(this);
        return getString(R.string.nc_scanning);
    }

    @Override
    protected CharSequence[] optimize() {
        // The count is taken from the clearable notifications just before they are cleared, so it
        // reflects this run.
        int cleared = NotificationMonitorService.clearAll();
        return new CharSequence[]{getString(R.string.nc_result_title), getString(R.string.nc_result_subtitle, cleared)};
    }

    @Override
    protected ReportScene getScene() {
        return ReportScene.NATIVE_CLEAN_RUBBISH;
    }

    @Override
    protected int getCompletePosition() {
        return ConfigHelper.AD_POSITION_NOTIFY_CLEAN_COMPLETE;
    }

    @Override
    protected int getExitPosition() {
        return ConfigHelper.AD_POSITION_NOTIFY_CLEAN_EXIT;
    }
}
