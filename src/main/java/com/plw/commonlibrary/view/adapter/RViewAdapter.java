/*
 * RecyclerView adapter whose view types are indexes into a list of registered styles.
 * getItemViewType picks the first style whose isItemView accepts the item, and onCreateViewHolder
 * inflates that style's layout. onBindViewHolder wires optional click handling and lets the style
 * fill the holder.
 */
package com.plw.commonlibrary.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.plw.commonlibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多样式 RecyclerView 适配器：子类在构造方法里 addItemStyles 注册样式，
 * 数据直接使用传入的 list（调用方修改后 notifyDataSetChanged）
 */
public class RViewAdapter<T> extends RecyclerView.Adapter<RViewHolder> {
    private final List<T> datas;
    /**
     * Registration order is the view type, e.g. the second style added is type 1; register before
     * the adapter binds.
     */
    private final List<RViewItem<T>> styles = new ArrayList<>();
    private ItemListener<T> itemListener;

    public RViewAdapter(List<T> datas) {
        this.datas = datas;
    }

    public void addItemStyles(RViewItem<T> item) {
        styles.add(item);
    }

    public void setItemListener(ItemListener<T> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = datas.get(position);
        for (int i = 0; i < styles.size(); i++) {
            // The first match wins, so broader styles should be registered after narrower ones.
            if (styles.get(i).isItemView(item, position)) {
                return i;
            }
        }
        // 没有匹配的样式时使用第一个样式
        LogUtils.e("RViewAdapter", "no item style matches position " + position);
        return 0;
    }

    @NonNull
    @Override
    public RViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = styles.get(viewType).getItemLayout();
        return new RViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RViewHolder holder, int position) {
        RViewItem<T> style = styles.get(holder.getItemViewType());
        if (style.openClick()) {
            // 点击时再取当前的 itemListener 和位置
            holder.getConvertView().setOnClickListener(v -> {
                // The position is read at click time, so items moved or inserted since binding
                // still resolve to the right data; NO_POSITION means the item is being removed.
                int pos = holder.getAdapterPosition();
                if (itemListener != null && pos != RecyclerView.NO_POSITION) {
                    itemListener.onItemClick(v, datas.get(pos), pos);
                }
            });
            holder.getConvertView().setOnLongClickListener(v -> {
                int pos = holder.getAdapterPosition();
                // Returns false without a listener, so the long press is not consumed.
                return itemListener != null && pos != RecyclerView.NO_POSITION
                        && itemListener.onItemLongClick(v, datas.get(pos), pos);
            });
        }
        // Listeners are set before convert, so a style can still replace them on its own views.
        style.convert(holder, datas.get(position), position);
    }
}
