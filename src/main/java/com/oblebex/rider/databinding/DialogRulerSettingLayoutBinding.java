/*
 * Gives typed access to the dialog_ruler_setting_layout views: an icon, a RulerView, and unit and
 * value texts under a ConstraintLayout root. The inflate overloads inflate the layout detached and
 * pass it to bind, which looks up the four children by ID in order and throws, naming the first
 * absent ID, before any holder is built.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RulerView;

public final class DialogRulerSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  private DialogRulerSettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull RulerView rulerView, @NonNull TextView tvUnit,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rulerView = rulerView;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRulerSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRulerSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root itself; a parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.dialog_ruler_setting_layout, parent, false);
    // Requires a non-null parent, as addView is called on it unconditionally in this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRulerSettingLayoutBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID so the message after the block names the missing view.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ruler_view;
      // The assignment casts to RulerView; a different view class under ruler_view throws
      // ClassCastException rather than the missing-view exception.
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new DialogRulerSettingLayoutBinding((ConstraintLayout) rootView, ivIcon, rulerView,
          tvUnit, tvValue);
    }
    // getResourceName gives the package:type/entry name, so for example a missing tv_unit is
    // reported by that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
