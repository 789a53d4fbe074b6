/*
 * Gives typed access to the six DeviceSettingItemView rows of the base other-setting layout under
 * a LinearLayout root. Either inflate overload produces the root and passes it to bind, and bind
 * may also be called on a view the caller already has. bind finds the rows in the order birthday,
 * ftp, gender, height, hr, weight and stops at the first id that yields null, throwing with that
 * id's name. Otherwise all six fields are set, so none is null on a returned binding.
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

public final class LayoutM5OtherSettingBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeviceSettingItemView birthdayItem;

  @NonNull
  public final DeviceSettingItemView ftpItem;

  @NonNull
  public final DeviceSettingItemView genderItem;

  @NonNull
  public final DeviceSettingItemView heightItem;

  @NonNull
  public final DeviceSettingItemView hrItem;

  @NonNull
  public final DeviceSettingItemView weightItem;

  private LayoutM5OtherSettingBaseBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceSettingItemView birthdayItem, @NonNull DeviceSettingItemView ftpItem,
      @NonNull DeviceSettingItemView genderItem, @NonNull DeviceSettingItemView heightItem,
      @NonNull DeviceSettingItemView hrItem, @NonNull DeviceSettingItemView weightItem) {
    this.rootView = rootView;
    this.birthdayItem = birthdayItem;
    this.ftpItem = ftpItem;
    this.genderItem = genderItem;
    this.heightItem = heightItem;
    this.hrItem = hrItem;
    this.weightItem = weightItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutM5OtherSettingBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller decides where getRoot is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutM5OtherSettingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent, if given, supply layout parameters without adding
    // the root yet.
    View root = inflater.inflate(R.layout.layout_m5_other_setting_base, parent, false);
    // Attaching needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutM5OtherSettingBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of the six lookups decides which id is reported: if birthday_item and weight_item
    // are both absent, birthday_item is named because it is checked first.
    missingId: {
      id = R.id.birthday_item;
      DeviceSettingItemView birthdayItem = ViewBindings.findChildViewById(rootView, id);
      if (birthdayItem == null) {
        break missingId;
      }

      id = R.id.ftp_item;
      DeviceSettingItemView ftpItem = ViewBindings.findChildViewById(rootView, id);
      if (ftpItem == null) {
        break missingId;
      }

      id = R.id.gender_item;
      DeviceSettingItemView genderItem = ViewBindings.findChildViewById(rootView, id);
      if (genderItem == null) {
        break missingId;
      }

      id = R.id.height_item;
      DeviceSettingItemView heightItem = ViewBindings.findChildViewById(rootView, id);
      if (heightItem == null) {
        break missingId;
      }

      id = R.id.hr_item;
      DeviceSettingItemView hrItem = ViewBindings.findChildViewById(rootView, id);
      if (hrItem == null) {
        break missingId;
      }

      id = R.id.weight_item;
      DeviceSettingItemView weightItem = ViewBindings.findChildViewById(rootView, id);
      if (weightItem == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new LayoutM5OtherSettingBaseBinding((LinearLayout) rootView, birthdayItem, ftpItem,
          genderItem, heightItem, hrItem, weightItem);
    }
    // getResourceName converts the numeric id left in id into the resource name that ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
