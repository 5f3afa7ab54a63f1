/*
 * View side of the home scan: HomePresenter calls startScan, then addItem once per result row.
 */
package app.cleaner.core.presenter.contract.home;

import com.jalrevan.superclean.model.IHomeItem;

import app.presenter.PresenterView;

public interface HomeView extends PresenterView {
    void startScan();

    void addItem(IHomeItem item);
}
