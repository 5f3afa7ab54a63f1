/*
 * Gives fragments a presenter lifecycle: onCreate asks the subclass for a presenter and binds this
 * fragment as its view, onDestroy clears it, and the PresenterView error and tip callbacks each
 * show a short toast.
 */
package com.jalrevan.superclean.base.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.presenter.Presenter;
import app.presenter.PresenterView;

/**
 * Creates the presenter (it may be null), binds this fragment to it and clears it on destroy.
 */
public abstract class BaseMVPFragment<P extends Presenter> extends BaseFragment implements PresenterView {
    protected P presenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Done before super.onCreate, so the presenter is already bound when BaseFragment's own
        // onCreate runs.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroy();
    }

    @Override
    public void showError(int code, String errorMsg) {
        // The error code is not shown; only errorMsg reaches the toast.
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTip(String string) {
        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
    }
}
