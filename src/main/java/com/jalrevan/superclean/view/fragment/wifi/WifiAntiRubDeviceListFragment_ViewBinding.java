/*
 * Binds the header view and RecyclerView of WifiAntiRubDeviceListFragment from its layout, and
 * clears both on unbind. These fields must be bound before initView uses them. A second unbind
 * throws.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.view.widget.CommonHeaderView;

import butterknife.internal.Utils;

/**
 * Class for wifi anti rubbing device list fragment view.
 */
public class WifiAntiRubDeviceListFragment_ViewBinding implements Unbinder {
    private WifiAntiRubDeviceListFragment target;

    @UiThread
    public WifiAntiRubDeviceListFragment_ViewBinding(WifiAntiRubDeviceListFragment target, View source) {
        this.target = target;

        // Throws if tool_bar is missing or is not a CommonHeaderView, naming the field in the
        // error.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiAntiRubDeviceListFragment target = this.target;
        // target is set to null right after this check, so only the first unbind passes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mRecyclerView = null;
    }
}
