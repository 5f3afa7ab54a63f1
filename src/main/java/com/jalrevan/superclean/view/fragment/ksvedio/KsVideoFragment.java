package com.jalrevan.superclean.view.fragment.ksvedio;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseFragment;

import app.cleaner.core.common.handler.MessageHandler;

/**
 * Hosts the KsAdSDK content page inside this fragment's fragment_container frame.
 */
public class KsVideoFragment extends BaseFragment {

    @BindView(R.id.fragment_container)
    public FrameLayout fragmentContainer;

    private final MessageHandler handler = new MessageHandler(message -> {
        switch (message.what) {
            default:
                break;
        }
        return false;
    });
    private KsContentPage contentPage;


    public KsVideoFragment() {
        // Required empty public constructor
    }

    public static KsVideoFragment newInstance() {
        Bundle args = new Bundle();
        KsVideoFragment fragment = new KsVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View root) {
        // The scene is built from a fixed ID. Changing it changes what loadContentPage requests.
        final KsScene ksScene = new KsScene.Builder(90009005L).build();
        contentPage = KsAdSDK.getLoadManager().loadContentPage(ksScene); //请求联盟内容
        // Sub-pages are enabled on the content page before its fragment is attached below.
        contentPage.setAddSubEnable(true);
        contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
            @Override
            public void onLoadStart(KsContentPage ksContentPage, int i) {

            }

            @Override
            public void onLoadError(KsContentPage ksContentPage) {

            }

            @Override
            public void onLoadFinish(KsContentPage ksContentPage, int i) {

            }
        });

        // replace() swaps out whatever the container holds, so a repeated initView never stacks
        // two pages. The page is nested, so it goes with this fragment. commitAllowingStateLoss
        // lets this run after state is saved, but the transaction is lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, contentPage.getFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * 返回视图布局ID
     *
     * @return 布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_ksvideo;
    }
}
