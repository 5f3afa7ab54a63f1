package com.jalrevan.superclean.model.wifi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Publishes the URL the result page's feed should load.
 */
public class CleanResultViewModel extends ViewModel {
    public final MutableLiveData<String> urlLiveData = new MutableLiveData<>();
    private String lastUrl;

    /**
     * Publishes the last requested URL again, for a page that was recreated.
     */
    public void init() {
        if (lastUrl != null) {
            urlLiveData.setValue(lastUrl);
        }
    }

    public void requestUrl(String url) {
        lastUrl = url;
        urlLiveData.setValue(url);
    }
}
