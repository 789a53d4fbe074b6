/*
 * Holds typed references to the dialog_time_zone layout: a LinearLayout root, a Switch, two
 * RTextViews, three TextViews and two WheelViews. Either inflate overload builds the tree and
 * delegates to bind. bind checks eight children in a fixed order (switchTimeZone, tvCancel,
 * tvComplete, tvTitle, tvUTC, wheelOne, wheelPoint, wheelTwo) and stops at the first one that is
 * absent. Only a complete set reaches the private constructor, so every public field is non-null
 * once created.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class DialogTimeZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch switchTimeZone;

  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final RTextView tvComplete;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUTC;

  @NonNull
  public final WheelView wheelOne;

  @NonNull
  public final TextView wheelPoint;

  @NonNull
  public final WheelView wheelTwo;

  private DialogTimeZoneBinding(@NonNull LinearLayout rootView, @NonNull Switch switchTimeZone,
      @NonNull RTextView tvCancel, @NonNull RTextView tvComplete, @NonNull TextView tvTitle,
      @NonNull TextView tvUTC, @NonNull WheelView wheelOne, @NonNull TextView wheelPoint,
      @NonNull WheelView wheelTwo) {
    this.rootView = rootView;
    this.switchTimeZone = switchTimeZone;
    this.tvCancel = tvCancel;
    this.tvComplete = tvComplete;
    this.tvTitle = tvTitle;
    this.tvUTC = tvUTC;
    this.wheelOne = wheelOne;
    this.wheelPoint = wheelPoint;
    this.wheelTwo = wheelTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build fitting LayoutParams, and attachToParent is
    // applied by hand so that bind gets the layout root, not the parent. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeZoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.switch_time_zone;
      // IDs here mix snake_case (switch_time_zone) and camelCase (tvUTC). Each constant must match
      // the android:id in the layout exactly, or the lookup returns null and bind throws.
      Switch switchTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (switchTimeZone == null) {
        break missingId;
      }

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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUTC;
      TextView tvUTC = ViewBindings.findChildViewById(rootView, id);
      if (tvUTC == null) {
        break missingId;
      }

      id = R.id.wheel_one;
      WheelView wheelOne = ViewBindings.findChildViewById(rootView, id);
      if (wheelOne == null) {
        break missingId;
      }

      id = R.id.wheel_point;
      // wheelPoint is a TextView, not a WheelView. The assignment casts the lookup result, so a
      // view of a different type under wheel_point throws ClassCastException instead of the
      // missing-view error.
      TextView wheelPoint = ViewBindings.findChildViewById(rootView, id);
      if (wheelPoint == null) {
        break missingId;
      }

      id = R.id.wheel_two;
      WheelView wheelTwo = ViewBindings.findChildViewById(rootView, id);
      if (wheelTwo == null) {
        break missingId;
      }

      return new DialogTimeZoneBinding((LinearLayout) rootView, switchTimeZone, tvCancel,
          tvComplete, tvTitle, tvUTC, wheelOne, wheelPoint, wheelTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
