// Stand-in for Android-PickerView's WheelView (com.contrarywind): no registry serves it; only the
// members this app calls. Hears the item a WheelView stops on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
