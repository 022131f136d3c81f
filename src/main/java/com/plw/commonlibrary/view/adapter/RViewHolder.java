/*
 * Item holder that caches child views by id, so repeated getView calls skip findViewById.
 */
package com.plw.commonlibrary.view.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id that is not found caches null and is looked up again on the next call.
            views.put(viewId, view);
        }
        // Unchecked: asking for the wrong view class fails with ClassCastException at the caller.
        return (V) view;
    }

    public View getConvertView() {
        return itemView;
    }
}
