/*
 * Compound title bar that inflates view_common_header into itself and sets the title from the
 * title attribute. A click on the icon goes to the OnIconClickListener when one is set. Otherwise,
 * if the view's context is an Activity, that activity is finished; with any other context the
 * click does nothing.
 */
package com.jalrevan.superclean.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevan.superclean.R;

/**
 * Title bar with a back icon and a title (the title attribute). Without a listener the back icon
 * closes its activity.
 */
public class CommonHeaderView extends LinearLayout {
    private final TextView titleView;
    private OnIconClickListener listener;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_common_header, this, true);
        titleView = findViewById(R.id.tv_header_title);
        // The typed array must be recycled after reading, and a missing title attribute gives
        // null, which shows as an empty title.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonHeaderView);
        titleView.setText(a.getString(R.styleable.CommonHeaderView_title));
        a.recycle();
        findViewById(R.id.iv_header_icon).setOnClickListener(v -> {
            if (listener != null) {
                listener.onIconClick(v);
            } else if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Passing null restores the default of finishing the activity.
     */
    public void setOnIconClickListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    /**
     * Override onIconClick to act on the back icon.
     */
    public static class OnIconClickListener {
        public void onIconClick(View v) {
        }
    }
}
