/*
 * Lists HostBean entries while a network scan runs, one row per host showing only its canonical
 * host name.
 */
package com.jalrevan.superclean.view.adapter;

import android.content.Context;
import android.view.View;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.list.BaseListAdapter;
import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.model.wifi.HostBean;

public class WifiAntiRubNetListAdapter extends BaseListAdapter<HostBean> {
    public WifiAntiRubNetListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so getItemLayout always returns the scanning row layout.
        return 0;
    }

    @Override
    public BaseListHolder onCreateHolder(View view, int viewType) {
        return new BaseListHolder(view);
    }

    @Override
    public void bindData(BaseListHolder holder, HostBean item, int viewType, int position) {
        // Null items are left unbound, so a recycled row keeps the name it showed before.
        if (item != null) {
            holder.setText(R.id.tv_device_name, item.canonicalHostName);
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_anti_rub_scanning;
    }
}
