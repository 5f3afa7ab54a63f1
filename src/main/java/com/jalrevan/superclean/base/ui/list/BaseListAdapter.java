/*
 * Keeps the adapter's items in one list that setData, addItem and clear change and then notify on.
 * RecyclerView calls onCreateViewHolder, which inflates the subclass's layout for the view type,
 * and onBindViewHolder, which hands the item at that position to bindData.
 */
package com.jalrevan.superclean.base.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that inflates getItemLayout per view type and binds each item through bindData.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListHolder> {
    protected Context context;
    private final List<T> dataList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemLayout(int viewType);

    public abstract BaseListHolder onCreateHolder(View view, int viewType);

    public abstract void bindData(BaseListHolder holder, T item, int viewType, int position);

    /**
     * Returns the live list, not a copy; edits made through it are not notified, so the caller has
     * to notify the adapter itself.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public void setData(List<T> data) {
        dataList.clear();
        // A null list leaves the adapter empty.
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        dataList.add(item);
        // The new item is always last: with 3 items, adding one notifies position 3.
        notifyItemInserted(dataList.size() - 1);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params without attaching it,
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false);
        return onCreateHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseListHolder holder, int position) {
        bindData(holder, dataList.get(position), holder.getItemViewType(), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
