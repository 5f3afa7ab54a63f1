/*
 * Shows the details of a Wi-Fi network as name and value pairs, one IWifi.WifiArgs per row, all in
 * the same layout.
 */
package com.jalrevan.superclean.view.adapter;

import android.content.Context;
import android.view.View;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.list.BaseListAdapter;
import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.model.wifi.IWifi;

public class WifiDetailListAdapter extends BaseListAdapter<IWifi.WifiArgs> {
    public WifiDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type keeps every row on item_wifi_detail.
        return 0;
    }

    @Override
    public BaseListHolder onCreateHolder(View view, int viewType) {
        return new BaseListHolder(view);
    }

    @Override
    public void bindData(BaseListHolder holder, IWifi.WifiArgs item, int viewType, int position) {
        if (item != null) {
            // Both texts come straight from the item's name and value fields; null items are
            // skipped and keep any recycled contents.
            holder.setText(R.id.tv_args_name, item.name);
            holder.setText(R.id.tv_args_value, item.value);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_wifi_detail;
    }
}
