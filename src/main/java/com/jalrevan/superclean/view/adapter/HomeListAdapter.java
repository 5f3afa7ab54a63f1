/*
 * Shows the home screen list, where each IHomeItem reports its own row type and that number
 * selects both the layout and the holder class. Type 2 rows get a CacheScanViewHolder, types 3 and
 * 4 get a VirusViewHolder, and every other type uses a plain BaseListHolder. Binding is handed to
 * the holder: bindData calls bindItem only on holders that extend BaseHomeListViewHolder, so plain
 * holders show their layout as inflated.
 */
package com.jalrevan.superclean.view.adapter;

import android.content.Context;
import android.view.View;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.list.BaseListAdapter;
import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.model.IHomeItem;
import com.jalrevan.superclean.view.adapter.holder.BaseHomeListViewHolder;
import com.jalrevan.superclean.view.adapter.holder.CacheScanViewHolder;
import com.jalrevan.superclean.view.adapter.holder.VirusViewHolder;

public class HomeListAdapter extends BaseListAdapter<IHomeItem> {
    public HomeListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and null items fall back to type 0, which gets the default layout
        // and a plain holder.
        if (getDataList() != null && getDataList().size() > position) {
            IHomeItem item = getDataList().get(position);
            if (item != null) {
                return item.getItemType();
            }
        }
        return 0;
    }

    @Override
    public BaseListHolder onCreateHolder(View view, int viewType) {
        // Only types 2, 3 and 4 get special holders; every other case, including unlisted values
        // such as 22, returns a plain BaseListHolder.
        switch (viewType) {
            case 0:
                return new BaseListHolder(view);
            case 1:
                return new BaseListHolder(view);
            case 2:
                // These holders receive the adapter context along with the inflated view.
                return new CacheScanViewHolder(context, view);
            case 3:
            case 4:
                return new VirusViewHolder(context,view);
            case 5:
                return new BaseListHolder(view);
            case 6:
                return new BaseListHolder(view);
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return new BaseListHolder(view);
            case 23:
                return new BaseListHolder(view);
            case 24:
                return new BaseListHolder(view);
            case 300:
                return new BaseListHolder(view);
            default:
                return new BaseListHolder(view);

        }

    }

    @Override
    public void bindData(BaseListHolder holder, IHomeItem item, int viewType, int position) {
        // The item is the only argument used; viewType and position are ignored, and each holder
        // binds itself.
        if (holder instanceof BaseHomeListViewHolder) {
           ((BaseHomeListViewHolder) holder).bindItem(item);
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        // Types 3 and 4 share the virus layout and types 7 to 21 share one normal layout; 0, 22
        // and any unlisted type use layout_main_item.
        switch (viewType) {
            case 1:
                return R.layout.item_main_cache;
            case 2:
                return R.layout.item_main_cache_scan;
            case 3:
            case 4:
                return R.layout.item_main_virus;
            case 5:
                return R.layout.item_main_app_lock;
            case 6:
                return R.layout.item_main_noti;

            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return R.layout.item_main_base_normal;
            case 23:
                return R.layout.item_main_ad;
            case 24:
                return R.layout.item_main_local_ad;
            case 300:
                return R.layout.item_main_float_window_layout;
            default:
                return R.layout.layout_main_item;
        }
    }
}
