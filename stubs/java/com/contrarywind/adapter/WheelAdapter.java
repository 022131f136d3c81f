// Stand-in for Android-PickerView's WheelView (com.contrarywind): no registry serves it; only the
// members this app calls. The items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
