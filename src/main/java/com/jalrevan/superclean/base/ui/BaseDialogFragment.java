/*
 * Base for the app's dialogs. The view comes from getLayoutId; views are bound in onViewCreated
 * and unbound in onDestroyView. The window is configured in onStart, once the dialog exists, and
 * the hooks are read again on each onStart. Subclasses change width, position, dim, animation and
 * cancel rules by overriding those hooks. showDialog tags the fragment with its simple class name.
 */
package com.jalrevan.superclean.base.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog with a layout, bound views and window settings (width, gravity, dim, animation, how it
 * may be cancelled) taken from overridable hooks.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public void initView(View view) {
    }

    public int getDialogWidth() {
        // Height is always wrap-content; only the width is a hook.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getAnimStyle() {
        // 0 keeps the theme's window animation, because onStart skips setWindowAnimations for it.
        return 0;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    public boolean isCancelableByBack() {
        return true;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and removes only the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; DialogFragment puts it into the dialog.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        // Returning true consumes the key, so back is swallowed only when isCancelableByBack is
        // false; other keys pass through.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !isCancelableByBack());
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window exists only once the dialog is created, so layout is applied in onStart
            // rather than earlier.
            window.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(getGravity());
            window.setDimAmount(getDimAmount());
            if (getAnimStyle() != 0) {
                window.setWindowAnimations(getAnimStyle());
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second onDestroyView does not unbind twice.
            unbinder = null;
        }
        super.onDestroyView();
    }
}
