/*
 * Contract for binding, reading and releasing a presenter's view.
 */
package app.presenter;

public interface Presenter<V extends PresenterView> {

    /**
     * 清除view绑定
     */
    void clear();

    /**
     * 设置view绑定
     */
    void setView(V v);

    /**
     * 获取view
     */
    V getView();
}
