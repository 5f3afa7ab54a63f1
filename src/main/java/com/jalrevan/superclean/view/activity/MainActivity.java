/*
 * Hosts the app's home screen. On setup it preloads several ad slots, attaches MainFragment once
 * and starts the notification monitor service. On Android 6.0 and later it also shows a permission
 * dialog when any listed permission is missing and the user has already agreed to the app
 * statement. Confirming that dialog posts a PermissionEvent on the default EventBus. The launch
 * intent is then checked for the shortcut marker that SplashActivity forwards, and a known type
 * opens one of the optimization screens on top of this one.
 */
package com.jalrevan.superclean.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.pksmo.lib_ads.AdsManager;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.model.events.PermissionEvent;
import com.jalrevan.superclean.service.NotificationMonitorService;
import com.jalrevan.superclean.view.activity.optimization.CpuScanActivity;
import com.jalrevan.superclean.view.activity.optimization.NotificationBoostActivity;
import com.jalrevan.superclean.view.activity.optimization.SavePowerActivity;
import com.jalrevan.superclean.view.activity.wifi.WifiOptimizeActivity;
import com.jalrevan.superclean.view.fragment.MainFragment;

import app.cleaner.core.presenter.MainPresenter;
import app.cleaner.core.presenter.contract.MainContract;
import app.cleaner.core.util.AppUtils;
import app.cleaner.core.util.permission.PermissionChecker;
import app.cleaner.core.widget.dialog.PermissionDialog;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.MainView {

    private PermissionDialog dialog;

    /**
     * Runtime permissions checked as a group; the dialog appears if any one of them is not
     * granted.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    @Override
    public void initViews() {
        // The ad slots are requested each time the home screen is set up, before any screen asks
        // to show them.
        AdsManager.GetInstance().preloadNativeAd("native_sdk",this,100,0);
        AdsManager.GetInstance().preloadNativeExAd("native_sdk",activity,3);
        AdsManager.GetInstance().preLoadInteraction("interaction",activity);
        AdsManager.GetInstance().preLoadInteraction("interaction_sdk",activity);
        AdsManager.GetInstance().preloadInteractionVideoAd("video",activity,0,0);
        AdsManager.GetInstance().preloadInteractionVideoAd("video_sdk",activity,0,0);
        // The fragment is loaded only when none is attached, so a recreated activity whose
        // fragments were restored does not get a second copy.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.main_fl_container, MainFragment.newInstance());
        }
        NotificationMonitorService.start(this);
        // An existing dialog is reused, but its listener is set again on every setup.
        if (dialog == null){
            dialog = new PermissionDialog(this);
        }
        dialog.setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onConfirm() {
                EventBus.getDefault().post(new PermissionEvent());
            }
        });
        // Runtime permissions exist only from API 23; below that they are granted at install, so
        // no dialog is needed. The dialog also waits until the statement has been agreed, which
        // SplashActivity asks for first.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!PermissionChecker.hasPermissions(this,PERMISSIONS)){
                if(AppUtils.isStatementAgreed(this)){
                    dialog.show();
                }
            }
        }
        // Only the intent this activity was created with is checked here; later intents delivered
        // to a running instance do not pass through this call.
        handleShortcut(getIntent());
    }

    @Override
    public void onDestroy() {
        // Dismissing a dialog that is still on screen before the activity is torn down avoids a
        // leaked-window error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng session tracking needs onPause and onResume called in pairs for each activity.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void initListeners() {
    }

    /**
     * 处理桌面快捷方式
     *
     * @param intent 待处理的Intent
     * @return 是否处理了快捷方式
     */
    private boolean handleShortcut(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Same key and value that createShortcutIntent and SplashActivity use, so only intents
        // tagged as coming from a shortcut go further.
        String from = intent.getStringExtra("key_statistic_constants_from_source");
        if (!"Shortcut".equals(from)) {
            return false;
        }
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        Intent newIntent = null;
        // Each known type maps to one screen as listed; an unknown type leaves newIntent null, so
        // nothing is started.
        switch (type) {
            case "virus_scan":
                newIntent = createShortcutIntent(MainActivity.this, SavePowerActivity.class);
                break;
            case "rubbish_scan":
                newIntent = createShortcutIntent(MainActivity.this, WifiOptimizeActivity.class);
                break;
            case "memory_boost":
                newIntent = createShortcutIntent(MainActivity.this, NotificationBoostActivity.class);
                break;
            case "cpu_cool":
                newIntent = createShortcutIntent(MainActivity.this, CpuScanActivity.class);
                break;
            default:
                break;
        }
        if (newIntent != null) {
            startActivity(newIntent);
        }
        // Returns true for any shortcut intent with a non-empty type, even an unknown one such as
        // "foo" that started nothing; the caller ignores the result.
        return true;
    }

    /**
     * Builds a shortcut target intent tagged with the shortcut source marker and ACTION_VIEW.
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
     * flags are added only in that case; SINGLE_TOP reuses the target if it is already on top.
     */
    public static Intent createShortcutIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.putExtra("key_statistic_constants_from_source", "Shortcut");
        intent.setAction(Intent.ACTION_VIEW);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter createPresenter() {
        return null;
    }
}
