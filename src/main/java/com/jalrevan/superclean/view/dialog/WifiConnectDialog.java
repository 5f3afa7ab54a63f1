/*
 * Asks for a Wi-Fi password and tries to connect. show stores the network in the arguments, and
 * initView reads it back, fills in the name and takes the activity's WifiViewModel. The yes button
 * sends the password to that model, posting ConnectWifiEvent on EventBus on success and showing a
 * toast on failure. The view fields and click wiring come from WifiConnectDialog_ViewBinding.
 */
package com.jalrevan.superclean.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseDialogFragment;
import com.jalrevan.superclean.model.events.ConnectWifiEvent;
import com.jalrevan.superclean.model.wifi.IWifi;
import com.jalrevan.superclean.model.wifi.Wifi;
import com.jalrevan.superclean.model.wifi.WifiViewModel;

import org.greenrobot.eventbus.EventBus;

public class WifiConnectDialog extends BaseDialogFragment {

    /**
     * Assigned by the generated binding and set back to null when it unbinds.
     */
    @BindView(R.id.et_wifi_pw)
    public EditText mEtWifiPw;
    @BindView(R.id.iv_wifi_pw_open)
    public ImageView mIvWifiPwOpen;
    @BindView(R.id.tv_wifi_name)
    public TextView mTvWifiName;

    private WifiViewModel viewModel;

    private IWifi wifi;

    /**
     * Starts true on the assumption that the field begins masked; each toggle flips it after
     * swapping the transformation.
     */
    private boolean passwordHidden = true;

    public static void show(FragmentManager manager, Wifi wifi) {
        WifiConnectDialog fragment = new WifiConnectDialog();
        Bundle bundle = new Bundle();
        // The network goes in as a Serializable under the key WIFI, which initView reads back.
        bundle.putSerializable("WIFI", wifi);
        fragment.setArguments(bundle);
        fragment.showDialog(manager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wifi_connect;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (getArguments() != null) {
            // Read back as IWifi, the type the rest of the dialog works with.
            wifi = (IWifi) getArguments().getSerializable("WIFI");
        }
        // Without a network there is nothing to show, so the dialog closes before the view model
        // is fetched.
        if (wifi == null) {
            dismiss();
            return;
        }
        mTvWifiName.setText(wifi.name());

        // Scoped to the activity, so the dialog gets the same WifiViewModel instance as the
        // activity and its other fragments.
        viewModel = new ViewModelProvider(getActivity()).get(WifiViewModel.class);

    }


    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @OnClick({R.id.btn_wifi_no, R.id.btn_wifi_yes, R.id.iv_wifi_pw_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wifi_pw_open:
                togglePasswordVisibility();
                break;
            case R.id.btn_wifi_yes:
                connect();
                break;
            case R.id.btn_wifi_no:
                dismiss();
                break;
        }
    }

    private void togglePasswordVisibility() {
        if (passwordHidden) {
            mEtWifiPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvWifiPwOpen.setImageResource(R.drawable.ic_password_eye1);
        } else {
            mEtWifiPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvWifiPwOpen.setImageResource(R.drawable.ic_password_eye0);
        }
        // Puts the cursor back at the end of the text after the transformation change.
        mEtWifiPw.setSelection(mEtWifiPw.getText().length());
        passwordHidden = !passwordHidden;
    }

    private void connect() {
        String password = mEtWifiPw.getText().toString();
        // An empty password only shows the 'please enter the Wi-Fi password' toast and leaves the
        // dialog open.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "请输入WiFi密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog closes whether connecting works or not; a failure also shows the 'connection
        // failed, try again' toast.
        if (viewModel.connectWifi(wifi, password)) {
            EventBus.getDefault().post(new ConnectWifiEvent());
        } else {
            Toast.makeText(getContext(), "连接失败，请重试", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
}
