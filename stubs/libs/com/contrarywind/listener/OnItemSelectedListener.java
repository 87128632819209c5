// Stand-in for contrarywind Android-PickerView WheelView (not served by Maven Central): only the members this project calls.
package com.contrarywind.listener;

/** Told which item a WheelView settled on after the user scrolled it. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
