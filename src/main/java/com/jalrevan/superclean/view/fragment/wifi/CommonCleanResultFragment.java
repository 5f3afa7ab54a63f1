/*
 * Shows a result page with a title, subtitle, an ad slot and a web page that reveals a feeds block
 * once it loads. newInstance packs the texts, the ad scene (by its description) and the popup flag
 * into arguments. initView unpacks them, fills the header, requests the ad and starts the web
 * view, in that order. The URL arrives through a fragment-scoped ViewModel whose LiveData calls
 * loadUrl. pageFailed is shared between loadUrl and the web client, and it decides whether the
 * feeds block appears. onDestroy posts a preload event for the same ad scene and tears down the
 * web view.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.stats.ReportScene;
import butterknife.BindView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseFragment;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.NativeAdPreloadEvent;
import com.jalrevan.superclean.model.wifi.CleanResultViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * WiFi 清理结果详情页面
 *
 */

public class CommonCleanResultFragment extends BaseFragment {
    private ReportScene adScene;
    private CharSequence title;
    private CharSequence subtitle;
    private String url;
    private boolean pageFailed;

    @BindView(R.id.ad_layout)
    public ViewGroup mAdLayout;
    @BindView(R.id.cl_feeds)
    public ConstraintLayout mClFeeds;
    @BindView(R.id.tv_subtitle)
    public TextView mTvSubtitle;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.web_view)
    public WebView mWebView;
    private boolean isFromPopup;

    /**
     * adScene must be non-null, since its description is read here.
     */
    public static CommonCleanResultFragment newInstance(CharSequence title, CharSequence subTitle, ReportScene adScene, boolean isFromPopup) {
        CommonCleanResultFragment fragment = new CommonCleanResultFragment();
        Bundle args = new Bundle();
        args.putCharSequence("args_title", title);
        args.putCharSequence("args_subtitle", subTitle);
        args.putString("args_ad_scene", adScene.getDescription());
        args.putBoolean("isFromPopup", isFromPopup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_clean_result;
    }

    /**
     * initArguments must run first: the header needs title and subtitle, and requestAd switches on
     * adScene.
     */
    @Override
    public void initView(View root) {
        initArguments();
        initHeader();
        requestAd();
        initWebView();
        initListeners();
    }

    private void initArguments() {
        if (getArguments() != null) {
            Bundle args = getArguments();
            title = args.getCharSequence("args_title");
            subtitle = args.getCharSequence("args_subtitle");
            // Rebuilds the scene from the description saved in newInstance.
            adScene = ReportScene.findByDescription(args.getString("args_ad_scene"));
            isFromPopup = args.getBoolean("isFromPopup", false);

        }
    }

    private void requestAd() {
        int pos;
        // Ad position: each scene takes its own result slot, and any other scene takes the Wi-Fi
        // optimize one. A null adScene throws NullPointerException.
        switch (adScene) {
            case NATIVE_NET_SPEED_TEST:
                pos = ConfigHelper.AD_POSITION_WIFI_SPEED_RESULT;
                break;
            case NATIVE_ANTI_RUB_NET:
                pos = ConfigHelper.AD_POSITION_WIFI_ANTI_RUB_RESULT;
                break;
            default:
                pos = ConfigHelper.AD_POSITION_WIFI_OPTIMIZE_RESULT;
                break;
        }
        // The ad goes into mAdLayout for the chosen position, with isFromPopup passed through as
        // given.
        ConfigHelper.getInstance().requestAdShow(getActivity(), pos, mAdLayout, isFromPopup, null);
    }

    /**
     * Returns the stored adScene, the scene this page requested its ad for.
     */
    private ReportScene getAdScene() {
        return adScene;
    }

    private void initHeader() {
        mTvTitle.setText(title);
        mTvSubtitle.setText(subtitle);
        // LinkMovementMethod lets links in the subtitle text be tapped.
        mTvSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Stores the URL for shouldOverrideUrlLoading and resets pageFailed, so an earlier error does
     * not keep feeds hidden for the new load.
     */
    public void loadUrl(String url) {
        this.url = url;
        pageFailed = false;
        mWebView.loadUrl(url);
    }

    private void initWebView() {
        // JavaScript is enabled for the loaded page, and the transparent background lets the
        // fragment layout show behind the web content.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new CleanResultWebViewClient());
        // ViewModelProvider(this) scopes the ViewModel to this fragment, and the observer follows
        // the fragment's lifecycle.
        CleanResultViewModel viewModel = new ViewModelProvider(this).get(CleanResultViewModel.class);
        viewModel.urlLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                loadUrl(url);
            }
        });
        // init runs before requestUrl; every value posted to urlLiveData then reaches loadUrl.
        viewModel.init();
        viewModel.requestUrl("https://www.baidu.com/");
    }

    private void initListeners() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts the scene this page used, so a native ad can be preloaded for it.
        EventBus.getDefault().post(new NativeAdPreloadEvent(getAdScene()));
        // The null check covers a web view field already cleared by unbind.
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            // The web view is detached from its parent before destroy.
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The feeds block is shown only after a page finishes without a load error, and hidden on any
     * load error.
     */
    public class CleanResultWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mClFeeds != null && !pageFailed) {
                mClFeeds.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            pageFailed = true;
            if (mClFeeds != null) {
                mClFeeds.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return !url.equals(CommonCleanResultFragment.this.url + "?chk=1");
        }
    }
}
