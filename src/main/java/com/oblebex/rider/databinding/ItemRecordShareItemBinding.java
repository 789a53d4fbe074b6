/*
 * Binds item_record_share_item, a FrameLayout root containing a RoundLinearLayout and five text
 * views for duration, heart rate, mileage and two power values. inflate creates the tree and bind
 * finds all six children by ID in order. The binding is built only if every lookup succeeds;
 * otherwise an exception names the first missing ID.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RoundLinearLayout;

public final class ItemRecordShareItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundLinearLayout rlRecord;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvPower1;

  private ItemRecordShareItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundLinearLayout rlRecord, @NonNull TextView tvDuration,
      @NonNull TextView tvHeartRate, @NonNull TextView tvMileage, @NonNull TextView tvPower,
      @NonNull TextView tvPower1) {
    this.rootView = rootView;
    this.rlRecord = rlRecord;
    this.tvDuration = tvDuration;
    this.tvHeartRate = tvHeartRate;
    this.tvMileage = tvMileage;
    this.tvPower = tvPower;
    this.tvPower1 = tvPower1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout params; attaching is done in the
    // branch below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_record_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordShareItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break from the labeled block, it names
    // the view that could not be found.
    int id;
    missingId: {
      id = R.id.rl_record;
      RoundLinearLayout rlRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRecord == null) {
        break missingId;
      }

      // R.id.tv_duration is the same constant ItemRecordBinding looks up, since R.id is shared
      // across the app; each lookup searches only under this rootView, so the two layouts do not
      // interfere.
      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate;
      TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      // This ID is camelCase while its neighbours are snake_case; the lookup uses R.id.tvPower1
      // exactly as spelled.
      id = R.id.tvPower1;
      TextView tvPower1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPower1 == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six children are found; a root of another type
      // throws ClassCastException here.
      return new ItemRecordShareItemBinding((FrameLayout) rootView, rlRecord, tvDuration,
          tvHeartRate, tvMileage, tvPower, tvPower1);
    }
    // getResourceName converts the failing numeric ID into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
