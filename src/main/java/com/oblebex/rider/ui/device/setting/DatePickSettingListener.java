/*
 * Captures the dialog and the picker state once, then forwards every picked year with that state
 * to DatePickSettingDialog.onYearSelected. Because the fields are final, a change in state needs a
 * new listener.
 */
package com.oblebex.rider.ui.device.setting;

import java.util.List;

import picker.OnDatePickedListener;

/**
 * 日期选择监听器
 */
public final class DatePickSettingListener implements OnDatePickedListener {

    public final DatePickSettingDialog dialog;
    public final List dates;
    public final int minValue;
    public final int maxValue;
    public final int selectedIndex;

    public DatePickSettingListener(DatePickSettingDialog dialog, List dates, int minValue, int maxValue, int selectedIndex) {
        this.dialog = dialog;
        this.dates = dates;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void onDatePicked(int year) {
        DatePickSettingDialog.onYearSelected(dialog, dates, minValue, maxValue, selectedIndex, year);
    }
}
