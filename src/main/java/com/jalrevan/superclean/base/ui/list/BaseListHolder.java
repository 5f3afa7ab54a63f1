/*
 * Row holder whose helpers look up the row's child views by id and set their text or image.
 */
package com.jalrevan.superclean.base.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseListHolder extends RecyclerView.ViewHolder {

    public BaseListHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        // Searches the row on every call and returns null when no child has the id.
        return itemView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // The cast is unchecked: V comes from the caller, so a wrong type only fails at the
        // caller's assignment.
        return (V) itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextRes(int id, int resId) {
        ((TextView) getView(id)).setText(resId);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }
}
