/*
 * Wraps the activity_device_setting layout as a typed holder for its LinearLayout root and
 * twenty-two named child views. These cover the toolbar, the configuration, mileage, time zone and
 * wheel rows, and the speed and temperature unit tabs. Both inflate overloads end in bind, which
 * can also be used on a view inflated elsewhere. bind resolves every child in a fixed order and
 * constructs the instance only when all lookups succeed. Otherwise it throws a
 * NullPointerException naming the first ID it could not find. All references are final and set
 * once, so they stay tied to the one inflated hierarchy.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.Toolbar;
import com.google.android.material.tabs.TabLayout;

public final class ActivityDeviceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget carrying this ID is accepted with no narrower type check.
   */
  @NonNull
  public final View dividerConfig;

  @NonNull
  public final ImageView imgWheelTip;

  @NonNull
  public final LinearLayout llConfig;

  @NonNull
  public final LinearLayout llMileage;

  @NonNull
  public final LinearLayout llSpeedUnit;

  @NonNull
  public final LinearLayout llTemperatureUnit;

  @NonNull
  public final LinearLayout llTimeZone;

  @NonNull
  public final LinearLayout llWheelRoundLength;

  @NonNull
  public final FrameLayout speedParent;

  /**
   * Assigned from a generic lookup, so the layout must hold a Material TabLayout under
   * speed_tab_layout or bind fails with a cast error.
   */
  @NonNull
  public final TabLayout speedTabLayout;

  @NonNull
  public final FrameLayout temperatureParent;

  @NonNull
  public final TabLayout temperatureTabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvConfigLabel;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvMileageLabel;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final TextView tvTimeZoneLabel;

  @NonNull
  public final TextView tvWheel;

  @NonNull
  public final TextView tvWheelRoundLength;

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the returned root detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params during inflation; attaching happens below
    // via addView, so a non-null parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind. It takes twenty-three arguments, and many share a
   * type, such as six LinearLayouts and nine TextViews. bind must pass them in exactly this order,
   * because swapping two arguments of the same type would still compile but would wire the wrong
   * views.
   */
  private ActivityDeviceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerConfig, @NonNull ImageView imgWheelTip, @NonNull LinearLayout llConfig,
      @NonNull LinearLayout llMileage, @NonNull LinearLayout llSpeedUnit,
      @NonNull LinearLayout llTemperatureUnit, @NonNull LinearLayout llTimeZone,
      @NonNull LinearLayout llWheelRoundLength, @NonNull FrameLayout speedParent,
      @NonNull TabLayout speedTabLayout, @NonNull FrameLayout temperatureParent,
      @NonNull TabLayout temperatureTabLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvConfigLabel, @NonNull TextView tvMileage,
      @NonNull TextView tvMileageLabel, @NonNull TextView tvSpeed,
      @NonNull TextView tvTemperature, @NonNull TextView tvTimeZone,
      @NonNull TextView tvTimeZoneLabel, @NonNull TextView tvWheel,
      @NonNull TextView tvWheelRoundLength) {
    this.rootView = rootView;
    this.dividerConfig = dividerConfig;
    this.imgWheelTip = imgWheelTip;
    this.llConfig = llConfig;
    this.llMileage = llMileage;
    this.llSpeedUnit = llSpeedUnit;
    this.llTemperatureUnit = llTemperatureUnit;
    this.llTimeZone = llTimeZone;
    this.llWheelRoundLength = llWheelRoundLength;
    this.speedParent = speedParent;
    this.speedTabLayout = speedTabLayout;
    this.temperatureParent = temperatureParent;
    this.temperatureTabLayout = temperatureTabLayout;
    this.toolbar = toolbar;
    this.tvConfigLabel = tvConfigLabel;
    this.tvMileage = tvMileage;
    this.tvMileageLabel = tvMileageLabel;
    this.tvSpeed = tvSpeed;
    this.tvTemperature = tvTemperature;
    this.tvTimeZone = tvTimeZone;
    this.tvTimeZoneLabel = tvTimeZoneLabel;
    this.tvWheel = tvWheel;
    this.tvWheelRoundLength = tvWheelRoundLength;
  }

  @NonNull
  public static ActivityDeviceSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor and reaches the error path below, with
    // id still holding the lookup that returned null.
    missingId: {
      id = R.id.dividerConfig;
      // The twenty-two lookups follow the same order as the fields and constructor parameters, and
      // each one must succeed before the next runs.
      View dividerConfig = ViewBindings.findChildViewById(rootView, id);
      if (dividerConfig == null) {
        break missingId;
      }

      id = R.id.imgWheelTip;
      ImageView imgWheelTip = ViewBindings.findChildViewById(rootView, id);
      if (imgWheelTip == null) {
        break missingId;
      }

      id = R.id.ll_config;
      LinearLayout llConfig = ViewBindings.findChildViewById(rootView, id);
      if (llConfig == null) {
        break missingId;
      }

      id = R.id.ll_mileage;
      LinearLayout llMileage = ViewBindings.findChildViewById(rootView, id);
      if (llMileage == null) {
        break missingId;
      }

      id = R.id.ll_speed_unit;
      LinearLayout llSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedUnit == null) {
        break missingId;
      }

      id = R.id.ll_temperature_unit;
      LinearLayout llTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (llTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.ll_time_zone;
      LinearLayout llTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (llTimeZone == null) {
        break missingId;
      }

      id = R.id.ll_wheel_round_length;
      LinearLayout llWheelRoundLength = ViewBindings.findChildViewById(rootView, id);
      if (llWheelRoundLength == null) {
        break missingId;
      }

      id = R.id.speed_parent;
      FrameLayout speedParent = ViewBindings.findChildViewById(rootView, id);
      if (speedParent == null) {
        break missingId;
      }

      id = R.id.speed_tab_layout;
      // Because the result is assigned to TabLayout, a view found under this ID that is not a
      // TabLayout throws ClassCastException here, not the missing-view exception.
      TabLayout speedTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedTabLayout == null) {
        break missingId;
      }

      id = R.id.temperature_parent;
      FrameLayout temperatureParent = ViewBindings.findChildViewById(rootView, id);
      if (temperatureParent == null) {
        break missingId;
      }

      id = R.id.temperature_tab_layout;
      TabLayout temperatureTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureTabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_config_label;
      TextView tvConfigLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigLabel == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_mileage_label;
      TextView tvMileageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageLabel == null) {
        break missingId;
      }

      // Worked case: if tv_speed and tv_wheel are both absent, the checks break out at tv_speed.
      // The exception names only tv_speed, and tv_wheel is never looked up.
      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.id.tv_time_zone_label;
      TextView tvTimeZoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZoneLabel == null) {
        break missingId;
      }

      id = R.id.tv_wheel;
      TextView tvWheel = ViewBindings.findChildViewById(rootView, id);
      if (tvWheel == null) {
        break missingId;
      }

      id = R.id.tv_wheel_round_length;
      TextView tvWheelRoundLength = ViewBindings.findChildViewById(rootView, id);
      if (tvWheelRoundLength == null) {
        break missingId;
      }

      // The root view must itself be a LinearLayout; any other root type throws ClassCastException
      // at this cast, even when every child was found.
      return new ActivityDeviceSettingBinding((LinearLayout) rootView, dividerConfig, imgWheelTip,
          llConfig, llMileage, llSpeedUnit, llTemperatureUnit, llTimeZone, llWheelRoundLength,
          speedParent, speedTabLayout, temperatureParent, temperatureTabLayout, toolbar,
          tvConfigLabel, tvMileage, tvMileageLabel, tvSpeed, tvTemperature, tvTimeZone,
          tvTimeZoneLabel, tvWheel, tvWheelRoundLength);
    }
    // getResourceName converts the failing numeric ID into its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
