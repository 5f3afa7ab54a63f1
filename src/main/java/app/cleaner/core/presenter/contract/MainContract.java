/*
 * Contract for the main screen; its view adds nothing to PresenterView.
 */
package app.cleaner.core.presenter.contract;

import app.presenter.PresenterView;

public interface MainContract {
    interface MainView extends PresenterView {
    }
}
