/*
 * Binds the container field of KsVideoFragment to its layout view and clears it again on unbind.
 * The binding holds the fragment until unbind, which drops that reference first, so a second
 * unbind call throws.
 */
package com.jalrevan.superclean.view.fragment.ksvedio;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalrevan.superclean.R;

import butterknife.internal.Utils;

/**
 * Class for KsVideo fragment View.
 */
public class KsVideoFragment_ViewBinding implements Unbinder {

    private KsVideoFragment target;

    @UiThread
    public KsVideoFragment_ViewBinding(KsVideoFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view with this ID is missing or is not a
        // FrameLayout, and the quoted field name appears in that error.
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KsVideoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fragmentContainer = null;
    }
}
