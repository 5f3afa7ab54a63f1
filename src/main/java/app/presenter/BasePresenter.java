/*
 * Base presenter that holds its view through a weak reference, so the presenter does not keep a
 * destroyed view alive.
 */
package app.presenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends PresenterView> implements Presenter<V> {

    public Reference<V> view;

    @Override
    public void clear() {
        if (view != null) {
            view.clear();
            view = null;
        }
    }

    @Override
    public void setView(V v) {
        this.view = new WeakReference<>(v);
    }

    public boolean hasView() {
        return (view != null && view.get() != null);
    }

    /**
     * Throws if called before setView or after clear; check hasView first.
     */
    @Override
    public V getView() {
        return view.get();
    }
}
