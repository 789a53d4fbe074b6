/*
 * Doubles the touch slop of a ViewPager2's inner RecyclerView by reading and writing its private
 * fields through reflection, so a drag must travel twice as far before paging starts.
 */
package com.oblebex.rider.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

public abstract class ViewPagerTouchHelper {

    public static void increaseTouchSlop(ViewPager2 viewPager) {
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView)recyclerViewField.get(viewPager);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (Integer)touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
