/*
 * Holds typed references to the fourteen required child views of the
 * dialog_segmentation_circle_setting_layout layout, whose root is a ConstraintLayout. Both inflate
 * overloads end in bind. bind looks up every view by id in a fixed order and calls the private
 * constructor only after all of them are found, so an instance never holds a null view. The first
 * id that finds nothing stops the search and becomes a NullPointerException naming that resource.
 * The references never change after construction.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class DialogSegmentationCircleSettingLayoutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same view object handed to bind, not the
   * parent passed to inflate.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final Group methodGroup;

  @NonNull
  public final RadioGroup methodRadioGroup;

  @NonNull
  public final RadioButton radioBtnDst;

  @NonNull
  public final RadioButton radioBtnTime;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final View switchDivider;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvMethod;

  @NonNull
  public final TextView tvSwitchTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValueTitle;

  @NonNull
  public final View valueDivider;

  /**
   * Does no checking of its own and is private, so bind is the only way in and has already made
   * sure every argument is non-null.
   */
  private DialogSegmentationCircleSettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull EditText etValue, @NonNull Group methodGroup,
      @NonNull RadioGroup methodRadioGroup, @NonNull RadioButton radioBtnDst,
      @NonNull RadioButton radioBtnTime, @NonNull Switch switchBtn, @NonNull View switchDivider,
      @NonNull TextView tvErrorTips, @NonNull TextView tvMethod, @NonNull TextView tvSwitchTitle,
      @NonNull TextView tvUnit, @NonNull TextView tvValueTitle, @NonNull View valueDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.etValue = etValue;
    this.methodGroup = methodGroup;
    this.methodRadioGroup = methodRadioGroup;
    this.radioBtnDst = radioBtnDst;
    this.radioBtnTime = radioBtnTime;
    this.switchBtn = switchBtn;
    this.switchDivider = switchDivider;
    this.tvErrorTips = tvErrorTips;
    this.tvMethod = tvMethod;
    this.tvSwitchTitle = tvSwitchTitle;
    this.tvUnit = tvUnit;
    this.tvValueTitle = tvValueTitle;
    this.valueDivider = valueDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSegmentationCircleSettingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater has nothing to build layout params from and the root's
    // layout_ attributes are dropped; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSegmentationCircleSettingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets parent supply the root's layout params,
    // while inflate still returns the layout root itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.dialog_segmentation_circle_setting_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it; the root is
    // added before bind runs, so a missing view still throws after the root is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSegmentationCircleSettingLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // For example, if method_group is absent, divider and et_value are found, then id is set to
    // R.id.method_group and the break leaves it there; later views are never looked up, so only
    // the first missing view in this order is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_value;
      // The result type is inferred from the variable, so a view of another class under this id
      // fails with ClassCastException here rather than yielding null.
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.method_group;
      Group methodGroup = ViewBindings.findChildViewById(rootView, id);
      if (methodGroup == null) {
        break missingId;
      }

      id = R.id.method_radio_group;
      RadioGroup methodRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (methodRadioGroup == null) {
        break missingId;
      }

      id = R.id.radio_btn_dst;
      RadioButton radioBtnDst = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnDst == null) {
        break missingId;
      }

      id = R.id.radio_btn_time;
      RadioButton radioBtnTime = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnTime == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.switch_divider;
      View switchDivider = ViewBindings.findChildViewById(rootView, id);
      if (switchDivider == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_method;
      TextView tvMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvMethod == null) {
        break missingId;
      }

      id = R.id.tv_switch_title;
      TextView tvSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value_title;
      TextView tvValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTitle == null) {
        break missingId;
      }

      id = R.id.value_divider;
      View valueDivider = ViewBindings.findChildViewById(rootView, id);
      if (valueDivider == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the bound root is not a ConstraintLayout.
      return new DialogSegmentationCircleSettingLayoutBinding((ConstraintLayout) rootView, divider,
          etValue, methodGroup, methodRadioGroup, radioBtnDst, radioBtnTime, switchBtn,
          switchDivider, tvErrorTips, tvMethod, tvSwitchTitle, tvUnit, tvValueTitle, valueDivider);
    }
    // getResourceName gives the package:type/entry form, so in the example above the message ends
    // in id/method_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
