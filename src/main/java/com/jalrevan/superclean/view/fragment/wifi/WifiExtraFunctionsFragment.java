/*
 * Shows a page of three shortcut tiles, and each tile opens a separate activity: power saving,
 * notification boost or CPU scan. The base class supplies the WifiPresenter that createPresenter
 * returns, but nothing here calls the presenter. Neither initView nor onLazyInitView adds any
 * behaviour of its own.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseMVPFragment;
import com.jalrevan.superclean.view.activity.optimization.CpuScanActivity;
import com.jalrevan.superclean.view.activity.optimization.NotificationBoostActivity;
import com.jalrevan.superclean.view.activity.optimization.SavePowerActivity;

import app.cleaner.core.presenter.WifiPresenter;
import app.cleaner.core.presenter.contract.WifiContract;

public class WifiExtraFunctionsFragment extends BaseMVPFragment<WifiPresenter> implements WifiContract.View {
    public static WifiExtraFunctionsFragment newInstance() {
        // The bundle is empty; it is set only to give the fragment an arguments object.
        Bundle args = new Bundle();
        WifiExtraFunctionsFragment fragment = new WifiExtraFunctionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public WifiPresenter createPresenter() {
        return new WifiPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_extra_functions;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @OnClick({R.id.v_function_1, R.id.v_function_2, R.id.v_function_3})
    public void onClick(View v) {
        // The dispatch is by view id; a click from any other view matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.v_function_1:
                // getContext() is used as the Intent's package context, so this runs only while
                // the fragment is attached.
                startActivity(new Intent(getContext(), SavePowerActivity.class));
                break;

            case R.id.v_function_2:
                startActivity(new Intent(getContext(), NotificationBoostActivity.class));
                break;

            case R.id.v_function_3:
                startActivity(new Intent(getContext(), CpuScanActivity.class));
                break;
        }
    }
}
