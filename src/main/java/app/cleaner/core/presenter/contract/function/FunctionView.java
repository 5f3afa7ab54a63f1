/*
 * View side of the tools grid; it receives all rows at once through showFunctions.
 */
package app.cleaner.core.presenter.contract.function;

import com.jalrevan.superclean.model.FunctionItem;

import java.util.List;

import app.presenter.PresenterView;

public interface FunctionView extends PresenterView {
    void showFunctions(List<FunctionItem> functionItems);
}
