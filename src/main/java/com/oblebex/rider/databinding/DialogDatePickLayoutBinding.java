/*
 * Binds the dialog_date_pick_layout layout, whose FrameLayout root holds three WheelView columns,
 * to typed fields. inflate turns the layout into views and passes the root to bind. bind looks up
 * the day, month and year wheels in that order and only constructs the binding once all three are
 * present.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.oblebex.rider.R;

public final class DialogDatePickLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WheelView wheelDay;

  @NonNull
  public final WheelView wheelMonth;

  @NonNull
  public final WheelView wheelYear;

  private DialogDatePickLayoutBinding(@NonNull FrameLayout rootView, @NonNull WheelView wheelDay,
      @NonNull WheelView wheelMonth, @NonNull WheelView wheelYear) {
    this.rootView = rootView;
    this.wheelDay = wheelDay;
    this.wheelMonth = wheelMonth;
    this.wheelYear = wheelYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root parent-based layout params but
    // returns the root itself; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_date_pick_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.wheel_day;
      // The search covers the views under rootView; a match of a non-WheelView class fails with
      // ClassCastException here.
      WheelView wheelDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelDay == null) {
        break missingId;
      }

      id = R.id.wheel_month;
      WheelView wheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonth == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      WheelView wheelYear = ViewBindings.findChildViewById(rootView, id);
      if (wheelYear == null) {
        break missingId;
      }

      // Reached only when all three wheels were found; the root must be a FrameLayout or the cast
      // throws.
      return new DialogDatePickLayoutBinding((FrameLayout) rootView, wheelDay, wheelMonth,
          wheelYear);
    }
    // When wheel_day is missing, id still holds R.id.wheel_day, because the later two assignments
    // never ran, so the resource name reported is that of wheel_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
