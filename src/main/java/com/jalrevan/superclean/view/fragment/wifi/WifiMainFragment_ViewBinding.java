/*
 * Binds the views of WifiMainFragment's layout into its public fields and routes clicks on the
 * permissions and settings icons to its onClick. unbind undoes all of this. The constructor needs
 * the inflated layout as source, and unbind may run only once per binding.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrevan.superclean.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiMainFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear the fragment's fields. It is nulled there, which marks the
     * binding as spent.
     */
    private WifiMainFragment mTarget;
    /**
     * Held because unbind must reach the same view objects to detach their click listeners after
     * the fragment's fields have been nulled.
     */
    private View mPermissionsView;
    private View mSettingView;

    @UiThread
    public WifiMainFragment_ViewBinding(WifiMainFragment target, View source) {
        mTarget = target;

        target.mExtraFunctionsFragment = Utils.findRequiredViewAsType(source, R.id.fragment_wifi_extra_functions, "field 'mExtraFunctionsFragment'", ViewGroup.class);
        target.mIvAppName = Utils.findRequiredViewAsType(source, R.id.iv_app_name, "field 'mIvAppName'", ImageView.class);
        // findRequiredView throws if the id is absent. The description string only feeds that
        // error message and names both the field and the click method bound to this view.
        View view1 = Utils.findRequiredView(source, R.id.iv_permissions, "field 'mIvPermissions' and method 'onClick'");
        target.mIvPermissions = Utils.castView(view1, R.id.iv_permissions, "field 'mIvPermissions'", ImageView.class);
        mPermissionsView = view1;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so rapid taps reach onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClick'");
        target.mIvSetting = Utils.castView(view2, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
        mSettingView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvAppSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_app_subtitle, "field 'mTvAppSubtitle'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public  void unbind() {
        WifiMainFragment target = mTarget;
        // mTarget is nulled on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mExtraFunctionsFragment = null;
        target.mIvAppName = null;
        target.mIvPermissions = null;
        target.mIvSetting = null;
        target.mTvAppSubtitle = null;
        target.smartRefreshLayout = null;

        mPermissionsView.setOnClickListener(null);
        mPermissionsView = null;
        mSettingView.setOnClickListener(null);
        mSettingView = null;
    }
}
