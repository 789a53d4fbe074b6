/*
 * Exposes the auto start/stop dialog layout as typed fields: a Switch with its title, an EditText
 * with title, unit, error and divider views, a plain divider and a ConstraintLayout Group named
 * valueGroup. inflate creates the tree and passes it to bind. bind resolves all nine children in
 * field order and either constructs the holder or throws. Because the constructor is private, bind
 * is the only way to obtain an instance, so every field is non-null.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class DialogAutoStartStopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final TextView tvSwitchTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View valueDivider;

  /**
   * A Group sets the visibility and elevation of the views it references together; which views
   * those are is set in the layout, not here.
   */
  @NonNull
  public final Group valueGroup;

  /**
   * Parameter order matches the field order and the lookup order in bind; swapping two same-typed
   * TextView arguments would compile but bind the wrong views.
   */
  private DialogAutoStartStopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull EditText etValue, @NonNull Switch switchBtn,
      @NonNull TextView tvErrorTips, @NonNull TextView tvSpeedTitle,
      @NonNull TextView tvSwitchTitle, @NonNull TextView tvUnit, @NonNull View valueDivider,
      @NonNull Group valueGroup) {
    this.rootView = rootView;
    this.divider = divider;
    this.etValue = etValue;
    this.switchBtn = switchBtn;
    this.tvErrorTips = tvErrorTips;
    this.tvSpeedTitle = tvSpeedTitle;
    this.tvSwitchTitle = tvSwitchTitle;
    this.tvUnit = tvUnit;
    this.valueDivider = valueDivider;
    this.valueGroup = valueGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoStartStopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false the returned root is detached and the caller must add it; when
   * true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static DialogAutoStartStopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auto_start_stop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoStartStopLayoutBinding bind(@NonNull View rootView) {
    // Nine lookups run in sequence; the first null breaks out with id left at that view's ID, so
    // with a layout missing only tv_unit the message names tv_unit after six successful lookups.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_value;
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_speed_title;
      TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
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

      id = R.id.value_divider;
      View valueDivider = ViewBindings.findChildViewById(rootView, id);
      if (valueDivider == null) {
        break missingId;
      }

      id = R.id.value_group;
      Group valueGroup = ViewBindings.findChildViewById(rootView, id);
      if (valueGroup == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the root passed to bind is not a ConstraintLayout,
      // even if all children were found.
      return new DialogAutoStartStopLayoutBinding((ConstraintLayout) rootView, divider, etValue,
          switchBtn, tvErrorTips, tvSpeedTitle, tvSwitchTitle, tvUnit, valueDivider, valueGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
