package com.plw.commonlibrary.view.adapter;

import android.view.View;

/**
 * RViewAdapter 条目点击、长按（仅 openClick() 为 true 的条目）
 */
public interface ItemListener<T> {
    void onItemClick(View view, T data, int position);

    boolean onItemLongClick(View view, T data, int position);
}
