package app.cleaner.core.presenter;

import app.cleaner.core.presenter.contract.WifiContract;
import app.presenter.BasePresenter;

/**
 * Binds the screen's view; the screen's work runs in its view model and activity.
 */
public class WifiMainPresenter extends BasePresenter<WifiContract.MainView> {
}
