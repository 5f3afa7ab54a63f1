/*
 * Builds a fixed six-entry list for the tools grid and hands it to the attached view in one call;
 * list order is display order. Each entry carries a row type from FunctionListAdapter, a string
 * resource and a drawable.
 */
package app.cleaner.core.presenter;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.FunctionItem;
import com.jalrevan.superclean.view.adapter.FunctionListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.cleaner.core.presenter.contract.function.FunctionView;
import app.presenter.BasePresenter;

/**
 * Builds the tools grid: a title row, the four function rows and one native-ad row.
 */
public class FunctionPresenter extends BasePresenter<FunctionView> {

    public void loadFunctions() {
        List<FunctionItem> items = new ArrayList<>();
        // The title row has no icon, so 0 fills the drawable slot.
        items.add(new FunctionItem(FunctionListAdapter.TYPE_TITLE, R.string.func_title, 0));
        items.add(new FunctionItem(FunctionListAdapter.TYPE_ITEM, R.string.cpu_cooler, R.drawable.ic_func_cpu));
        items.add(new FunctionItem(FunctionListAdapter.TYPE_ITEM, R.string.name_battery_save, R.drawable.ic_func_battery));
        items.add(new FunctionItem(FunctionListAdapter.TYPE_ITEM, R.string.junk_memory, R.drawable.ic_func_memory));
        items.add(new FunctionItem(FunctionListAdapter.TYPE_ITEM, R.string.string_notification_clean, R.drawable.ic_func_notification));
        // The ad row carries neither text nor icon, so both resource slots are 0.
        items.add(new FunctionItem(FunctionListAdapter.TYPE_NATIVE_AD, 0, 0));
        // With no view attached, the list is built and dropped.
        if (hasView()) {
            getView().showFunctions(items);
        }
    }
}
