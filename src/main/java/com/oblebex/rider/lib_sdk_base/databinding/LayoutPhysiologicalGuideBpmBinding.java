/*
 * Binds the layout_physiological_guide_bpm layout: a ConstraintLayout root holding an action
 * button, three indicator views, two images, a RulerView and four TextViews for tips, title, unit
 * and value. A caller either inflates it through one of the inflate methods or calls bind on a
 * view tree it already has, then reads the views from the public final fields. bind checks all
 * eleven children in a fixed order and stops at the first one absent. So the error names only that
 * id, even when several are missing.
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

public final class LayoutPhysiologicalGuideBpmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBtn;

  /**
   * indicator1 to indicator3 are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final ImageView ivBpm;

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

  private LayoutPhysiologicalGuideBpmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBtn, @NonNull View indicator1, @NonNull View indicator2,
      @NonNull View indicator3, @NonNull ImageView ivBpm, @NonNull ImageView ivIcon,
      @NonNull RulerView rulerView, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.ivBpm = ivBpm;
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
  public static LayoutPhysiologicalGuideBpmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhysiologicalGuideBpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. When attachToParent is true the root is added with addView,
    // which keeps the view handed to bind equal to the layout root rather than to parent.
    View root = inflater.inflate(R.layout.layout_physiological_guide_bpm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhysiologicalGuideBpmBinding bind(@NonNull View rootView) {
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

      id = R.id.iv_bpm;
      ImageView ivBpm = ViewBindings.findChildViewById(rootView, id);
      if (ivBpm == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ruler_view;
      // The lookup's type comes from the assignment target, so a view with this id that is not a
      // RulerView fails with a ClassCastException here rather than a null.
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

      // The cast needs a ConstraintLayout root. The views go to the constructor in the same order
      // as the fields.
      return new LayoutPhysiologicalGuideBpmBinding((ConstraintLayout) rootView, actionBtn,
          indicator1, indicator2, indicator3, ivBpm, ivIcon, rulerView, tvTips, tvTitle, tvUnit,
          tvValue);
    }
    // getResourceName turns the int id into a name of the form package:id/entry. For example, a
    // missing ruler_view is reported by name in the message instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
