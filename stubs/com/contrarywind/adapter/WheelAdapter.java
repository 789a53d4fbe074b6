/*
 * Stand-in for the wheel picker library's adapter (not served here): the items a WheelView
 * shows, read afresh each time the wheel draws.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
