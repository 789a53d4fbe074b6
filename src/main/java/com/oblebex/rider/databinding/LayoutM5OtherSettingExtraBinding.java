/*
 * Gives typed access to the four DeviceSettingItemView rows of the extra other-setting layout
 * under a LinearLayout root. The inflate overloads create the root and call bind, which resolves
 * the rows by id in the order auto shutdown, segmentation circle, start stop, unit. The first id
 * not found stops the lookup and is reported in a NullPointerException; otherwise a binding with
 * all four fields set is returned.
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

import com.oblebex.rider.R;
import com.oblebex.rider.ui.device.component.DeviceSettingItemView;

public final class LayoutM5OtherSettingExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeviceSettingItemView autoShutdownItem;

  @NonNull
  public final DeviceSettingItemView segmentationCircleItem;

  @NonNull
  public final DeviceSettingItemView startStopItem;

  @NonNull
  public final DeviceSettingItemView unitItem;

  private LayoutM5OtherSettingExtraBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceSettingItemView autoShutdownItem,
      @NonNull DeviceSettingItemView segmentationCircleItem,
      @NonNull DeviceSettingItemView startStopItem, @NonNull DeviceSettingItemView unitItem) {
    this.rootView = rootView;
    this.autoShutdownItem = autoShutdownItem;
    this.segmentationCircleItem = segmentationCircleItem;
    this.startStopItem = startStopItem;
    this.unitItem = unitItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutM5OtherSettingExtraBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, giving a detached root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutM5OtherSettingExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here; a non-null parent only supplies layout parameters at this step.
    View root = inflater.inflate(R.layout.layout_m5_other_setting_extra, parent, false);
    // When the flag is true parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutM5OtherSettingExtraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With segmentation_circle_item and unit_item both absent, the break happens at
    // segmentation_circle_item, so that id is the one named.
    missingId: {
      id = R.id.auto_shutdown_item;
      DeviceSettingItemView autoShutdownItem = ViewBindings.findChildViewById(rootView, id);
      if (autoShutdownItem == null) {
        break missingId;
      }

      id = R.id.segmentation_circle_item;
      DeviceSettingItemView segmentationCircleItem = ViewBindings.findChildViewById(rootView, id);
      if (segmentationCircleItem == null) {
        break missingId;
      }

      id = R.id.start_stop_item;
      DeviceSettingItemView startStopItem = ViewBindings.findChildViewById(rootView, id);
      if (startStopItem == null) {
        break missingId;
      }

      id = R.id.unit_item;
      DeviceSettingItemView unitItem = ViewBindings.findChildViewById(rootView, id);
      if (unitItem == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast throws ClassCastException for any other root
      // type.
      return new LayoutM5OtherSettingExtraBinding((LinearLayout) rootView, autoShutdownItem,
          segmentationCircleItem, startStopItem, unitItem);
    }
    // The missing id is turned into its resource name so the exception message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
