/*
 * Callbacks a presenter uses to report errors and tips to its view.
 */
package app.presenter;

public interface PresenterView {

    void showError(int code, String errorMsg);

    void showTip(String string);

}
