/*
 * Popup activity that can show over the lock screen. It starts an ad request when its intent
 * carries an ad config, shows the junk size of the app's internal and external cache folders, and
 * offers a button that opens NotificationBoostActivity marked as coming from a popup. The intent
 * should come from createIntent, so that the config sits under the "adCfg" extra that initData
 * reads. The close icon is shown by a 3-second delayed post on the handler, and onDestroy clears
 * that handler so the post cannot reach a destroyed activity's views.
 */
package com.jalrevan.superclean.view.activity.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.model.config.CloudConfig;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.view.activity.optimization.NotificationBoostActivity;
import com.jalrevan.superclean.view.widget.NativeAdContainer;

import app.cleaner.core.common.handler.MessageHandler;
import app.cleaner.core.util.FileSizeUtils;
import app.cleaner.core.util.JunkSizeUtils;

/**
 * Popup shown when a call ends: the junk size of the cache folders, and a button that opens the
 * cleaning screen. The close icon appears after 3 seconds.
 */
public class EndCallOpenActivity extends BaseActivity {
    public NativeAdContainer fl_outter_call_ad_container;
    public ImageView iv_outter_call_close;
    public TextView tv_outter_cache_size;
    public TextView tv_outter_call_open;
    public TextView tv_outter_call_text;
    private CloudConfig.AdCfg adConfig;
    private final MessageHandler handler = new MessageHandler();

    public static Intent createIntent(Context context, CloudConfig.AdCfg adCfg) {
        Intent intent = new Intent(context, EndCallOpenActivity.class);
        intent.putExtra("adCfg", adCfg);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_end_call;
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        adConfig = getIntent().getParcelableExtra("adCfg");
        // The container is hidden before any ad request, and with no config it stays hidden.
        fl_outter_call_ad_container.setVisibility(View.GONE);
        if (adConfig != null) {
            ConfigHelper.getInstance().requestAdShow(this, adConfig.getAd_position_id(), adConfig, fl_outter_call_ad_container, true, null);
        }
        handler.postDelayed(() -> iv_outter_call_close.setVisibility(View.VISIBLE), 3000);
        iv_outter_call_close.setOnClickListener(v -> finish());
        // getExternalCacheDir may return null when shared storage is unavailable, and that value
        // is passed to scan as is.
        long junk = JunkSizeUtils.scan(getCacheDir(), getExternalCacheDir());
        tv_outter_cache_size.setText(FileSizeUtils.formatSize(junk));
        tv_outter_call_text.setText(R.string.end_call_tips);
        tv_outter_call_open.setOnClickListener(v -> {
            Intent intent = new Intent(this, NotificationBoostActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The flag tells the boost screen it was reached from a popup; this popup then
            // finishes, so only the boost screen remains.
            intent.putExtra("isFromPopup", true);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
