/*
 * Renders the home virus-warning card with fixed content: binding any VirusItem shows a threat
 * count, a risk message and set icons, without reading anything from the item. Clicks on the root
 * and on the notify button both reach the empty onClick.
 */
package com.jalrevan.superclean.view.adapter.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.IHomeItem;
import com.jalrevan.superclean.model.VirusItem;

import java.util.Locale;

public class VirusViewHolder extends BaseHomeListViewHolder {
    private VirusItem item;
    private TextView notifyCleanView, threatCountView, descriptionView;
    private ImageView iconView;
    private TextView titleView;

    public VirusViewHolder(Context context, View itemView) {
        super(context, itemView);
        notifyCleanView = findView(R.id.item_notify_clean);
        threatCountView = findView(R.id.item_av_thread_count);
        descriptionView = findView(R.id.item_av_des);
        iconView = findView(R.id.icon);
        titleView = findView(R.id.item_virus_title);

        // The root and the button share this holder as listener; the button's label is set once
        // here rather than on each bind.
        findView(R.id.root).setOnClickListener(this);
        notifyCleanView.setOnClickListener(this);
        setTextRes(R.id.item_notify_clean, R.string.av_app_name);
    }

    @Override
    public void bindItem(IHomeItem item) {
        // Null or non-VirusItem input leaves the views unchanged.
        if (item == null || !(item instanceof VirusItem)) {
            return;
        }
        this.item = (VirusItem) item;

        String riskStr = context.getString(R.string.string_your_device_is_at_risk);

        // The count is fixed at 2, so the title reads 2, a space, then the threats string, all
        // upper-cased.
        int virusCount = 2;
        notifyCleanView.setVisibility(View.VISIBLE);
        // Locale.US keeps formatting and upper-casing independent of the device locale, avoiding
        // rules such as the Turkish dotted i.
        String leftThreatStr = String.format(Locale.US, "%1$s %2$s", virusCount + "", context.getString(R.string.string_threats)).toUpperCase(Locale.US);

        // Both colours come from the same resource, so the count and the description share one
        // colour.
        int countTextColor = context.getResources().getColor(R.color.color_ff0007);
        int riskTextColor = context.getResources().getColor(R.color.color_ff0007);

        // The dimension's pixel offset is applied as pixels, without being scaled again.
        threatCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.qb_sp_30));
        threatCountView.setText(leftThreatStr);
        threatCountView.setTextColor(countTextColor);
        descriptionView.setText(riskStr);
        descriptionView.setTextColor(riskTextColor);
        iconView.setImageResource(R.drawable.item_main_virus3);
        // The relative variant puts the drawable on the start side, which flips to the right in
        // right-to-left layouts.
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getDrawable(R.drawable.icon_mark_virus2), null, null, null);
    }

    @Override
    public void onClick(View v) {
    }
}
