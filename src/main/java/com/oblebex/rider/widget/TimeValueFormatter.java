/*
 * Chart value formatter that truncates the float to a long, e.g. 1500.9 to 1500, and formats it as
 * a duration with DateUtil.
 */
package com.oblebex.rider.widget;

import com.oblebex.rider.utils.DateUtil;

import org.jetbrains.annotations.NotNull;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TimeValueFormatter extends ValueFormatter {

    @NotNull
    @Override
    public String getFormattedValue(float value) {
        return DateUtil.INSTANCE.formatDuration((long) value);
    }

}
