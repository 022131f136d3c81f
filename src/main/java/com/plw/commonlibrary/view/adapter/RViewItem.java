/*
 * One item style for RViewAdapter: its layout, which items it takes, and how it binds them.
 */
package com.plw.commonlibrary.view.adapter;

/**
 * RViewAdapter 的一种条目样式
 */
public interface RViewItem<T> {
    int getItemLayout();

    /**
     * 是否由 adapter 给条目根布局设置点击/长按（回调 ItemListener）
     */
    boolean openClick();

    boolean isItemView(T entity, int position);

    void convert(RViewHolder holder, T entity, int position);
}
