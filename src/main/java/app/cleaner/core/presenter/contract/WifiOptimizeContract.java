/*
 * Contract for the Wi-Fi optimise screen; its view adds nothing to PresenterView.
 */
package app.cleaner.core.presenter.contract;

import app.presenter.PresenterView;

public interface WifiOptimizeContract {
    interface View extends PresenterView {
    }
}
