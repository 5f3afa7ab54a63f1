/*
 * Gives activities the same presenter lifecycle as the fragment base: a presenter made by the
 * subclass is bound to this activity in onCreate and cleared in onDestroy, and errors and tips
 * show as short toasts.
 */
package com.jalrevan.superclean.base.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.presenter.Presenter;
import app.presenter.PresenterView;

/**
 * Creates the presenter before the views, binds this activity to it and clears it on destroy.
 */
public abstract class BaseMvpActivity<P extends Presenter> extends BaseActivity implements PresenterView {
    protected P presenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so BaseActivity's onCreate and anything it triggers can
        // already use the bound presenter.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroy();
    }

    @Override
    public void showError(int code, String errorMsg) {
        // The activity itself is the toast context, and the code argument is ignored.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTip(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }
}
