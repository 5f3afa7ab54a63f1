/*
 * Lists nearby Wi-Fi networks, each row showing the name, a signal icon chosen from strength and
 * encryption, and a connected label. setConnectedWifi stores the network to mark and rebinds every
 * row. Taps go to the WifiClickListener with the row position and the network.
 */
package com.jalrevan.superclean.view.adapter;

import android.content.Context;
import android.view.View;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.list.BaseListAdapter;
import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.model.wifi.IWifi;

public class WifiListAdapter extends BaseListAdapter<IWifi> {
    private WifiClickListener listener;
    /**
     * Compared by reference in bindData, so it marks a row only when it is the same instance the
     * list holds.
     */
    private IWifi connectedWifi;

    public WifiListAdapter(Context context, WifiClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseListHolder onCreateHolder(View view, int viewType) {
        return new BaseListHolder(view);
    }

    /**
     * 信号强度高于 -55dBm 为 5 级，否则按 (level + 100) * 4 / 45 计算等级
     */
    @Override
    public void bindData(BaseListHolder holder, IWifi item, int viewType, int position) {
        if (item != null) {
            holder.setText(R.id.tv_wifi_name, item.name());
            // Worked values: -50 gives 5; -56 gives 44*4/45 = 3; -70 gives 30*4/45 = 2; -90 gives
            // 40/45 = 0. Integer division truncates, and levels of 0, 1 or below use the weakest
            // icon.
            int level = (item.level()>-55)?5: (item.level()+100)*4/45;
            int resId;
            switch (level) {
                case 2:
                    resId = item.isEncrypt() ? R.drawable.ic_home_wifi_lock_2 : R.drawable.ic_home_wifi_unlock_2;
                    break;
                case 3:
                    resId = item.isEncrypt() ? R.drawable.ic_home_wifi_lock_3 : R.drawable.ic_home_wifi_unlock_3;
                    break;
                case 4:
                // Level 5 shares the strongest icon with level 4, as there is no fifth icon tier.
                case 5:
                    resId = item.isEncrypt() ? R.drawable.ic_home_wifi_lock_4 : R.drawable.ic_home_wifi_unlock_4;
                    break;
                default:
                    resId = item.isEncrypt() ? R.drawable.ic_home_wifi_lock_1 : R.drawable.ic_home_wifi_unlock_1;
            }
            holder.setImageResource(R.id.iv_wifi_strength, resId);
            // GONE rather than INVISIBLE, so rows that are not connected leave no space for the
            // label.
            holder.getView(R.id.tv_wifi_connected).setVisibility(item == connectedWifi ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the value captured at bind time, so it gives the row's place
                        // when it was last bound.
                        listener.onWifiClick(position, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_wifi;
    }

    /**
     * Marks the connected row with its "connected" label; null marks none.
     */
    public void setConnectedWifi(IWifi wifi) {
        connectedWifi = wifi;
        // A full rebind is used because both the previously and the newly connected rows may
        // change, and their positions are not tracked.
        notifyDataSetChanged();
    }

    public interface WifiClickListener{
        void onWifiClick(int position, IWifi wifi);
    }
}
