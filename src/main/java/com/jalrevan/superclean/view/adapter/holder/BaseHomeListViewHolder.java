/*
 * Abstract base for home-list rows: it keeps the Context passed at construction for resource
 * lookups, and each subclass fills its views from an IHomeItem in bindItem.
 */
package com.jalrevan.superclean.view.adapter.holder;

import android.content.Context;
import android.view.View;

import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.model.IHomeItem;

public abstract class BaseHomeListViewHolder extends BaseListHolder implements View.OnClickListener {

    public Context context;

    public BaseHomeListViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public abstract void bindItem(IHomeItem item);
}
