/*
 * Binds the item_new_cord layout, a ConstraintLayout with a divider and four TextViews, to typed
 * final fields. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * each child in a fixed order, then either constructs the holder or throws, naming the first id
 * that is absent. Callers then set text through the fields and use getRoot as the item view.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class ItemNewCordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget carrying the dividerView id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView timeInterval;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvPowerAdd;

  @NonNull
  public final TextView tvTime;

  private ItemNewCordBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull TextView timeInterval, @NonNull TextView tvPower, @NonNull TextView tvPowerAdd,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.timeInterval = timeInterval;
    this.tvPower = tvPower;
    this.tvPowerAdd = tvPowerAdd;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so this call returns the item root, not parent; parent only supplies
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.item_new_cord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCordBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the message names the earliest,
      // for example dividerView ahead of tv_time.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.time_interval;
      TextView timeInterval = ViewBindings.findChildViewById(rootView, id);
      if (timeInterval == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_power_add;
      TextView tvPowerAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerAdd == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemNewCordBinding((ConstraintLayout) rootView, dividerView, timeInterval,
          tvPower, tvPowerAdd, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
