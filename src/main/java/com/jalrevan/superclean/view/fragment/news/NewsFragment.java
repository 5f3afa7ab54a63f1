/*
 * A presenter-backed fragment with no arguments that shows the layout returned by getLayoutId and
 * takes its presenter from createPresenter. newInstance attaches an empty Bundle, so getArguments
 * is non-null for instances built through it. The handler returns false for every message, and the
 * view, data and showFunctions hooks add nothing beyond the base class.
 */
package com.jalrevan.superclean.view.fragment.news;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseMVPFragment;
import com.jalrevan.superclean.model.FunctionItem;

import app.cleaner.core.common.handler.MessageHandler;
import app.cleaner.core.presenter.FunctionPresenter;
import app.cleaner.core.presenter.contract.function.FunctionView;

import java.util.List;

public class NewsFragment extends BaseMVPFragment<FunctionPresenter> implements FunctionView {
    private final MessageHandler handler = new MessageHandler(message -> {
        switch (message.what) {
            default:
                break;
        }
        return false;
    });

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Always use this factory, or the no-arg constructor, so the fragment can be recreated from
     * its saved arguments.
     */
    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View root) {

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
        return R.layout.fragment_my;
    }

    @Override
    public void showFunctions(List<FunctionItem> functionItems) {

    }

    @Override
    public FunctionPresenter createPresenter() {
        // Each call makes a new FunctionPresenter, so the fragment keeps no presenter state
        // between calls.
        return new FunctionPresenter();
    }
}
