/*
 * Lists the devices found on the network, one HostBean per row in a single layout, each with a
 * device icon and its host name.
 */
package com.jalrevan.superclean.view.adapter;

import android.content.Context;
import android.view.View;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.list.BaseListAdapter;
import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.model.wifi.HostBean;

public class WifiAntiRubDeviceListAdapter extends BaseListAdapter<HostBean> {
    public WifiAntiRubDeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseListHolder onCreateHolder(View view, int viewType) {
        return new BaseListHolder(view);
    }

    @Override
    public void bindData(BaseListHolder holder, HostBean item, int viewType, int position) {
        if (item != null) {
            // A rate of 0 selects the generic device icon and any other value selects the phone
            // icon. Null items skip binding, so a recycled row keeps its earlier icon and name.
            holder.setImageResource(R.id.iv_device_type, item.rate==0?R.drawable.ic_device_list_others:R.drawable.ic_device_list_phone);
            holder.setText(R.id.tv_device_name, item.canonicalHostName);
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_anti_rub_connected;
    }
}
