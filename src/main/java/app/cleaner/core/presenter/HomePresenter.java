package app.cleaner.core.presenter;

import android.content.Context;

import com.jalrevan.superclean.model.CacheScanItem;
import com.jalrevan.superclean.model.VirusItem;

import app.cleaner.core.presenter.contract.home.HomeView;
import app.cleaner.core.util.JunkSizeUtils;
import app.presenter.BasePresenter;

/**
 * Scans the app-visible cache folders and adds the cache row and the virus row.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    public void scan(Context context) {
        if (!hasView()) return;
        getView().startScan();
        long size = JunkSizeUtils.scan(context.getCacheDir(), context.getExternalCacheDir());
        getView().addItem(new CacheScanItem(size));
        getView().addItem(new VirusItem());
    }
}
