/*
 * Builds a RulerView from a parsed attribute set on a live AppCompatActivity, drags it with
 * synthetic touch events and reads getCurrentValue after each drag.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.oblebex.rider.widget.RulerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The widget rules the profile guide's FTP and heart-rate rulers rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @After
    public void tearDown() {
        StartApp.reset();
    }

    /**
     * One horizontal drag at y = 10: down at from, a single move to to 1000 ms later, and up
     * there, so no intermediate moves are sent.
     */
    private static void drag(RulerView r, float from, float to) {
        r.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        r.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, to, 10, 0));
        r.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void rulerDragMovesTheValueByWholeIntervalsWithinItsRange() {
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RulerView r = new RulerView(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.scaleInterval, "10px").addAttribute(R.attr.scaleOffset, "12px").build());
        assertEquals(12f, r.getScaleOffset(), 0f);
        // A leftward drag raises the value and a rightward one lowers it; a 14 px drag is 1.4
        // intervals of 10 px yet moves the value by only 1, to 52, and a 1000 px drag stops at
        // 100.
        drag(r, 500, 466);
        assertEquals(53, r.getCurrentValue());
        drag(r, 500, 514);
        assertEquals(52, r.getCurrentValue());
        drag(r, 1000, 0);
        assertEquals(100, r.getCurrentValue());
    }
}
