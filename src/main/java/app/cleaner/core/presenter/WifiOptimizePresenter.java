package app.cleaner.core.presenter;

import app.cleaner.core.presenter.contract.WifiOptimizeContract;
import app.presenter.BasePresenter;

/**
 * Binds the screen's view; the screen's work runs in its view model and activity.
 */
public class WifiOptimizePresenter extends BasePresenter<WifiOptimizeContract.View> {
}
