/*
 * Views of the Wi-Fi tab. StatusView and MainView both extend View, and only MainView adds
 * callbacks: scan start and hotspot display.
 */
package app.cleaner.core.presenter.contract;

import com.jalrevan.superclean.model.wifi.Hostspot;

import app.presenter.PresenterView;

/**
 * Views of the Wi-Fi tab.
 */
public interface WifiContract {
    interface View extends PresenterView {
    }

    interface StatusView extends View {
    }

    interface MainView extends View {
        void startScan();

        void showHostspot(Hostspot hostspot);
    }
}
