/*
 * In this stub, getFragment gives a text placeholder showing the scene's position id, which calls
 * each listener's onLoadStart then onLoadFinish with count 0 whenever its view is created.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the content SDK's page: getFragment is a plain placeholder page that tells its
 * listeners it loaded.
 */
public class KsContentPage {
    private final KsScene scene;
    private final List<OnPageLoadListener> listeners = new ArrayList<>();
    private boolean addSubEnable;

    KsContentPage(KsScene scene) {
        this.scene = scene;
    }

    public void setAddSubEnable(boolean enable) {
        addSubEnable = enable;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        listeners.add(listener);
    }

    public Fragment getFragment() {
        return new PlaceholderFragment(this);
    }

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int count);

        void onLoadError(KsContentPage page);

        void onLoadFinish(KsContentPage page, int count);
    }

    public static class PlaceholderFragment extends Fragment {
        private KsContentPage page;

        public PlaceholderFragment() {
        }

        PlaceholderFragment(KsContentPage page) {
            this.page = page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setGravity(Gravity.CENTER);
            view.setText("Content " + (page != null ? page.scene.getPosId() : ""));
            if (page != null) {
                for (OnPageLoadListener listener : page.listeners) {
                    listener.onLoadStart(page, 0);
                    listener.onLoadFinish(page, 0);
                }
            }
            return view;
        }
    }
}
