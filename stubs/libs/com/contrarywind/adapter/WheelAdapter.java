// Stand-in for contrarywind Android-PickerView WheelView (not served by Maven Central): only the members this project calls.
package com.contrarywind.adapter;

/** Supplies the items shown by a {@link com.contrarywind.view.WheelView}; each item is displayed with toString(). */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
