/*
 * Shows the launch screen and decides when to move on to MainActivity. If the user has not agreed
 * to the app statement, the statement dialog is shown first and its dismissal continues the flow;
 * otherwise the flow continues at once. In both cases a MSG_JUMP message is posted with a 100 ms
 * delay. Its handler shows the splash ad when ConfigHelper enables it for the splash position and
 * opens MainActivity when the ad closes or fails to load, or opens it directly when the ad is off.
 * Extras from a shortcut launch are passed on so MainActivity can open the requested screen.
 */
package com.jalrevan.superclean.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.pksmo.lib_ads.AdsManager;
import com.pksmo.lib_ads.ISpashCallBack;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.view.dialog.AppStatementDialog;

import app.cleaner.core.common.handler.MessageHandler;
import app.cleaner.core.util.AppUtils;

public class SplashActivity extends BaseActivity implements AppStatementDialog.AppStatementListener {

    /**
     * The only message code the handler acts on; any other code falls through to the default
     * branch and is ignored.
     */
    private final static int MSG_JUMP = 1;

    private final MessageHandler handler = new MessageHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_JUMP:
                    // Whether the ad is on is looked up each time the message arrives, not when
                    // the activity is created.
                    if(ConfigHelper.getInstance().isAdShow(ConfigHelper.AD_POSITION_SPLASH)){
                        // Only the dismiss and no-ad callbacks move on to MainActivity; the others
                        // just log, so the user stays on the splash until the ad ends or fails.
                        AdsManager.GetInstance().showSplash("splash", SplashActivity.this ,"MainActivity", R.drawable.img_startup_logo, new ISpashCallBack() {
                            @Override
                            public void onSplashAdLoaded() {
                                Log.d("SplashAd", "onSplashAdLoaded");

                            }

                            @Override
                            public void onSplashAdShow() {//广告展示成功回调
                                Log.d("SplashAd", "onSplashAdShow");
                            }

                            @Override
                            public void onSplashAdDismiss() {//广告关闭，进入主页
                                Log.d("SplashAd", "onSplashAdDismiss");
                                openMainActivity();
                            }

                            @Override
                            public void onSplashAdTick(long time) {//广告正在播放
                                Log.d("SplashAd", "onSplashAdTick："+time);
                            }

                            @Override
                            public void onSplashAdClick() {//广告点击
                                Log.d("SplashAd", "onSplashAdClick");
                            }
							
                            @Override
                            public void onSplashNoAdError(String msg) {//splash广告加载失败
                                Log.d("SplashAd", "onSplashNoAdError："+msg);
                                openMainActivity();
                            }


                        });
                    }else {
                        openMainActivity();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void openMainActivity() {
        // Every path that starts MainActivity also finishes the splash, so Back from the home
        // screen does not return here; if getIntent() is null, nothing is started.
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("key_statistic_constants_from_source");
            if ("Shortcut".equals(from)) { // 快捷方式启动时，把参数转交给主页
                Intent newIntent = new Intent(this, MainActivity.class);
                // Any result the splash was expected to return is forwarded to MainActivity
                // instead.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                // All launch extras, including the shortcut marker and the type, are copied so
                // MainActivity.handleShortcut reads the same values; an empty bundle stands in
                // when there are none.
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                newIntent.putExtras(bundle);
                startActivity(newIntent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_splash_ads;
    }

    @Override
    public void initViews() {
        // Agreement gates the jump: without it, only the statement dialog is shown here, and
        // onDismiss continues the flow later.
        if (!AppUtils.isStatementAgreed(this)) {
            AppStatementDialog.show(getSupportFragmentManager());
        } else {
            // 进入主页
            handler.sendEmptyMessageDelayed(MSG_JUMP,100);
        }
    }

    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The flag is set before super.onCreate so the window is already fullscreen when the base
		// setup runs.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

	}
		
    @Override
    public void onStatementShown() {
        // do nothing
    }

    /**
     * Continues with the same delayed jump as initViews once the statement dialog closes.
     */
    @Override
    public void onDismiss() {
        // 进入主页
        handler.sendEmptyMessageDelayed(MSG_JUMP,100);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
