/*
 * Binds item_vp_calendar_month, whose root is itself a CustomCalendarView. No child lookups are
 * done, and getRoot and calendarView return the same object.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.CustomCalendarView;

public final class ItemVpCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final CustomCalendarView rootView;

  @NonNull
  public final CustomCalendarView calendarView;

  private ItemVpCalendarMonthBinding(@NonNull CustomCalendarView rootView,
      @NonNull CustomCalendarView calendarView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
  }

  @Override
  @NonNull
  public CustomCalendarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVpCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVpCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vp_calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpCalendarMonthBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would produce a binding holding
    // null instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a CustomCalendarView.
    CustomCalendarView calendarView = (CustomCalendarView) rootView;

    return new ItemVpCalendarMonthBinding((CustomCalendarView) rootView, calendarView);
  }
}
