/*
 * Shows the home screen's cache card with a wave animation that starts at construction. Each bind
 * either switches to the finished layout when nothing is left to clean, or sizes the wave and
 * prints the remaining amount. The amount is JunkSizeUtils' total minus its cleaned size at bind
 * time, not anything read from the item.
 */
package com.jalrevan.superclean.view.adapter.holder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.CacheScanItem;
import com.jalrevan.superclean.model.IHomeItem;
import com.jalrevan.superclean.view.widget.WaveView;

import app.cleaner.core.util.FileSizeUtils;
import app.cleaner.core.util.JunkSizeUtils;

/**
 * 缓存信息
 */

public class CacheScanViewHolder extends BaseHomeListViewHolder {

    private ValueAnimator animator;
    private CacheScanItem item;
    private WaveView waveView;

    public CacheScanViewHolder(Context context, View view) {
        super(context, view);
        waveView = findView(R.id.rubbish_size_bg);

        // The wave is started once here; bindItem only restarts it when its animator exists and
        // has stopped.
        waveView.clearAnimation();
        waveView.startWave();

        findView(R.id.item_clean).setOnClickListener(this);
        findView(R.id.loading_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void bindItem(IHomeItem item) {
        // Null or any other item type leaves the views as they were.
        if (item == null || !(item instanceof CacheScanItem)) {
            return;
        }
        this.item = (CacheScanItem) item;

        long limitSize = JunkSizeUtils.getTotalSize() - JunkSizeUtils.getCleanedSize();
        if (limitSize <= 0) {
            // 没有缓存可清理，就直接显示完成
            if (animator != null && animator.isRunning()) {
                waveView.stopWave();
            }
            findView(R.id.loading_root).setVisibility(View.GONE);
            findView(R.id.finish_root).setVisibility(View.VISIBLE);
            setTextRes(R.id.cleaned_junk, R.string.string_cleaned);
            return;
        } else {
            findView(R.id.loading_root).setVisibility(View.VISIBLE);
            findView(R.id.finish_root).setVisibility(View.GONE);
        }

        // Anything below 1024 is raised to 10240, e.g. 500 becomes 10240 and then 10,485,760 after
        // the multiplication below.
        if (limitSize < 1024) {
            limitSize = 10240;
        }

        limitSize *= 1024;

        // Wave height steps: below 307,200,000 gives 2, below 1,048,576,000 gives 3, otherwise 5;
        // the 10,485,760 example gets 2.
        if (limitSize < 300 * 1024 * 1000) {
            waveView.setSizeHeight(2);
        } else if (limitSize < 1000 * 1024 * 1024/*1GB*/) {
            waveView.setSizeHeight(3);
        } else {
            waveView.setSizeHeight(5);
        }

        animator = waveView.getValueAnimator();
        if (animator != null && !animator.isRunning()) {
            waveView.startWave();
        }

        // The formatted size comes back split into number and unit, which go into separate views.
        String[] result = FileSizeUtils.formatSizeParts(limitSize);
        setText(R.id.junk_amount_title, result[0]);
        setText(R.id.junk_amount_unit, result[1]);
    }
}
