package app.cleaner.core.presenter;

import app.cleaner.core.presenter.contract.MainContract;
import app.presenter.BasePresenter;

/**
 * Binds the screen's view; the screen's work runs in its view model and activity.
 */
public class MainPresenter extends BasePresenter<MainContract.MainView> {
}
