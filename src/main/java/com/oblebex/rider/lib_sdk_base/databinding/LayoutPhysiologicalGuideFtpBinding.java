/*
 * Binds the layout_physiological_guide_ftp layout: a ConstraintLayout root with an action button,
 * three indicator views, two images, a RulerView and TextViews for tips, title, unit and value.
 * The inflate overloads build the tree and hand its root to bind. bind resolves the eleven
 * children one by one and returns a binding whose public fields give direct access to each. If any
 * child is absent, bind stops at the first gap in its lookup order and throws a
 * NullPointerException carrying that id's resource name.
 */
package com.oblebex.rider.lib_sdk_base.databinding;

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

import com.oblebex.rider.lib_sdk_base.R;
import com.oblebex.rider.widget.RulerView;

public final class LayoutPhysiologicalGuideFtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBtn;

  /**
   * The three indicators are plain View fields; code that needs a narrower type has to cast them
   * itself.
   */
  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final ImageView ivFtp;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  private LayoutPhysiologicalGuideFtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBtn, @NonNull View indicator1, @NonNull View indicator2,
      @NonNull View indicator3, @NonNull ImageView ivFtp, @NonNull ImageView ivIcon,
      @NonNull RulerView rulerView, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.ivFtp = ivFtp;
    this.ivIcon = ivIcon;
    this.rulerView = rulerView;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhysiologicalGuideFtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from, so the caller must attach the
    // root on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhysiologicalGuideFtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because the third argument is always false. Attaching happens
    // only through addView when attachToParent is true, and bind is still given the layout root.
    View root = inflater.inflate(R.layout.layout_physiological_guide_ftp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhysiologicalGuideFtpBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.action_btn;
      ImageView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.indicator1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.iv_ftp;
      ImageView ivFtp = ViewBindings.findChildViewById(rootView, id);
      if (ivFtp == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ruler_view;
      // The result is cast to RulerView at this assignment, so a view found under this id with
      // another type throws a ClassCastException instead of reaching the null check.
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // A root that is not a ConstraintLayout fails at this cast. The arguments follow the field
      // order.
      return new LayoutPhysiologicalGuideFtpBinding((ConstraintLayout) rootView, actionBtn,
          indicator1, indicator2, indicator3, ivFtp, ivIcon, rulerView, tvTips, tvTitle, tvUnit,
          tvValue);
    }
    // The message carries the resource name, not the raw int. For example, a layout without
    // tv_unit yields an error naming tv_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
