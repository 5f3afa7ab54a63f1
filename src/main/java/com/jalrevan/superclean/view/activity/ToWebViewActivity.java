/*
 * Shows a web page in a WebView under a simple title bar, taking the URL, title and zoom choice
 * from the launch intent. Callers go through start or startWithZoom, which do nothing for an empty
 * URL and add FLAG_ACTIVITY_NEW_TASK so any Context can launch the screen. onCreate configures the
 * WebView settings, exposes this activity to page scripts under the name "javatojs", keeps link
 * navigation inside the WebView, loads the URL and wires up the back and close buttons.
 */
package com.jalrevan.superclean.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevan.superclean.R;

import app.cleaner.core.util.StatusBarUtils;

public class ToWebViewActivity extends Activity {


	private LinearLayout actionBar;
	private WebView webView;

	/**
	 * Zoom is off for this entry point.
	 */
	public static void start(Context context, String url, String title) {
		startWithZoom(context, url, title, false);
	}

	/**
	 * An empty or null URL starts nothing, so the caller gets neither a screen nor an error.
	 */
	public static void startWithZoom(Context context, String url, String title,
			boolean zoom) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(context, ToWebViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("key_url", url);
			intent.putExtra("key_title", title);
			intent.putExtra("key_support_zoom", zoom);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	@SuppressLint("JavascriptInterface")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_activity_to_web_view);

		actionBar = findViewById(R.id.action_bar);
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
		StatusBarUtils.setStatusBarDarkText(this, false);
		webView = findViewById(R.id.web_view);
		WebSettings webSettings = webView.getSettings();
		// Defaults to false when the extra is absent.
		boolean supportZoom = getIntent().getBooleanExtra("key_support_zoom", false);

		webView.addJavascriptInterface(this, "javatojs");
		/*** webSettings初始化 **/
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		// 支持通过JS打开新窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 允许加载网络图片
		webSettings.setBlockNetworkImage(false);
		// 允许使用 DOM Storage
		webSettings.setDomStorageEnabled(true);
		// 设置是否允许应用程序缓存
		webSettings.setAppCacheEnabled(false);
		// 设置是否允许数据库存储
		webSettings.setDatabaseEnabled(true);
		// 设置是否使用其广泛的 HTML 窗口视图。
		webSettings.setUseWideViewPort(true);
		// 设置页面自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		// 设置页面缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 设置Application缓存上限
		webSettings.setAppCacheMaxSize(1048576);
		// 设置数据库路径
		webSettings.setDatabasePath(getDir("cache", Context.MODE_PRIVATE)
				.getPath());
		// 设置是否支持缩放
		webSettings.setSupportZoom(supportZoom);
		// 设置是否显示缩放控件
		webSettings.setBuiltInZoomControls(supportZoom);
		// The on-screen zoom buttons stay hidden even when zoom is on, which leaves pinch-to-zoom
		// as the only way to zoom.
		webSettings.setDisplayZoomControls(false);
		// 设置是否支持多窗口
		webSettings.setSupportMultipleWindows(true);
		// 设置不保存密码
		webSettings.setSavePassword(false);

		// 允许Https和Http混合内容加载
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// 页面内的链接交由WebView自身加载
		webView.setWebViewClient(new UrlWebViewClient());
		// The URL is read again from the intent and loaded only if it is non-empty; both start
		// methods already ensure this for their callers.
		String url = getIntent().getStringExtra("key_url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}

		TextView title = findViewById(R.id.tv_title);
		// A missing title extra gives null, which TextView shows as empty text.
		title.setText(getIntent().getStringExtra("key_title"));

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back and close both finish the screen; neither steps back through the WebView's
				// page history.
				finish();
			}
		});

		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}


	/**
	 * Returning false for every URL lets the WebView load each link itself instead of handing it
	 * to another app.
	 */
	public class UrlWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 不拦截，由WebView继续加载
			return false;
		}

	}

}
