/*
 * Stand-in for the wheel picker library's selection listener (not served here): told the index
 * a WheelView settles on after the user scrolls or taps it.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
