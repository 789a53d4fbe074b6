/*
 * Holds typed references to the dialog_time_pick layout: a LinearLayout root, two RTextViews
 * (tvCancel, tvComplete) and three WheelViews (wheelHour, wheelMin, wheelSec). The inflate
 * overloads create the tree and pass its root to bind, which resolves all five children in
 * declaration order. It builds the binding only when none is missing and otherwise throws, so no
 * instance ever has a null field.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class DialogTimePickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final RTextView tvComplete;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMin;

  @NonNull
  public final WheelView wheelSec;

  private DialogTimePickBinding(@NonNull LinearLayout rootView, @NonNull RTextView tvCancel,
      @NonNull RTextView tvComplete, @NonNull WheelView wheelHour, @NonNull WheelView wheelMin,
      @NonNull WheelView wheelSec) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvComplete = tvComplete;
    this.wheelHour = wheelHour;
    this.wheelMin = wheelMin;
    this.wheelSec = wheelSec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root comes back unattached and its
    // LayoutParams are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides LayoutParams here; attaching happens in the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_time_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      RTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      RTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.wheel_hour;
      // The lookup result is cast to WheelView at assignment, so a view of another type under
      // wheel_hour throws ClassCastException rather than yielding null.
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheel_min;
      WheelView wheelMin = ViewBindings.findChildViewById(rootView, id);
      if (wheelMin == null) {
        break missingId;
      }

      id = R.id.wheel_sec;
      WheelView wheelSec = ViewBindings.findChildViewById(rootView, id);
      if (wheelSec == null) {
        break missingId;
      }

      return new DialogTimePickBinding((LinearLayout) rootView, tvCancel, tvComplete, wheelHour,
          wheelMin, wheelSec);
    }
    // Only a break reaches this point, with id set to the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
