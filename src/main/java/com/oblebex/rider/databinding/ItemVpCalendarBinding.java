/*
 * Binds item_vp_calendar, a FrameLayout root holding llInfo, two RoundLinearLayout views and seven
 * text views. Six of the text views are named in One/Two pairs for duration, mileage and power,
 * and the seventh is tvDay. inflate builds the tree and calls bind, which resolves all ten
 * children by id once, so callers update them through fields rather than repeated lookups. The
 * binding keeps no other state, and its fields never change after construction.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RoundLinearLayout;

public final class ItemVpCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llInfo;

  /**
   * The lookup result is assigned to a RoundLinearLayout, so a view of another class under
   * rl_record_one throws ClassCastException in bind.
   */
  @NonNull
  public final RoundLinearLayout rlRecordOne;

  @NonNull
  public final RoundLinearLayout rlRecordTwo;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDurationOne;

  @NonNull
  public final TextView tvDurationTwo;

  @NonNull
  public final TextView tvMileageOne;

  @NonNull
  public final TextView tvMileageTwo;

  @NonNull
  public final TextView tvPowerOne;

  @NonNull
  public final TextView tvPowerTwo;

  private ItemVpCalendarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llInfo,
      @NonNull RoundLinearLayout rlRecordOne, @NonNull RoundLinearLayout rlRecordTwo,
      @NonNull TextView tvDay, @NonNull TextView tvDurationOne, @NonNull TextView tvDurationTwo,
      @NonNull TextView tvMileageOne, @NonNull TextView tvMileageTwo, @NonNull TextView tvPowerOne,
      @NonNull TextView tvPowerTwo) {
    this.rootView = rootView;
    this.llInfo = llInfo;
    this.rlRecordOne = rlRecordOne;
    this.rlRecordTwo = rlRecordTwo;
    this.tvDay = tvDay;
    this.tvDurationOne = tvDurationOne;
    this.tvDurationTwo = tvDurationTwo;
    this.tvMileageOne = tvMileageOne;
    this.tvMileageTwo = tvMileageTwo;
    this.tvPowerOne = tvPowerOne;
    this.tvPowerTwo = tvPowerTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVpCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVpCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching happens below and only on
    // request, so a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_vp_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpCalendarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent view. For example, with llInfo and
      // both records present but tv_day absent, id stays R.id.tv_day and the six duration, mileage
      // and power views are never searched.
      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.rl_record_one;
      RoundLinearLayout rlRecordOne = ViewBindings.findChildViewById(rootView, id);
      if (rlRecordOne == null) {
        break missingId;
      }

      id = R.id.rl_record_two;
      RoundLinearLayout rlRecordTwo = ViewBindings.findChildViewById(rootView, id);
      if (rlRecordTwo == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_duration_one;
      TextView tvDurationOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationOne == null) {
        break missingId;
      }

      id = R.id.tv_duration_two;
      TextView tvDurationTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTwo == null) {
        break missingId;
      }

      id = R.id.tv_mileage_one;
      TextView tvMileageOne = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageOne == null) {
        break missingId;
      }

      id = R.id.tv_mileage_two;
      TextView tvMileageTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageTwo == null) {
        break missingId;
      }

      id = R.id.tv_power_one;
      TextView tvPowerOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerOne == null) {
        break missingId;
      }

      id = R.id.tv_power_two;
      TextView tvPowerTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTwo == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException after
      // all ten lookups succeeded.
      return new ItemVpCalendarBinding((FrameLayout) rootView, llInfo, rlRecordOne, rlRecordTwo,
          tvDay, tvDurationOne, tvDurationTwo, tvMileageOne, tvMileageTwo, tvPowerOne, tvPowerTwo);
    }
    // The message carries the package:id/entry name, for example ending in id/tv_day in the case
    // traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
