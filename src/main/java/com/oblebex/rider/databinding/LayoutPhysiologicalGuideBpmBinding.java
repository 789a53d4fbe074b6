/*
 * Binds the physiological guide bpm layout: a ConstraintLayout root with an action image, three
 * indicator views, an icon, a RulerView and four text views. The inflate overloads inflate the
 * layout and hand its root to bind. bind resolves all ten children by id in a fixed order, throws
 * naming the first one not found, and otherwise returns a binding whose ten public fields are all
 * set.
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

public final class LayoutPhysiologicalGuideBpmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBtn;

  /**
   * The three indicators are typed only as View, so callers get plain View methods unless they
   * cast.
   */
  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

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
      @NonNull View indicator3, @NonNull ImageView ivIcon, @NonNull RulerView rulerView,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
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
    // Passes a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhysiologicalGuideBpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters while deferring the add to
    // the flag below.
    View root = inflater.inflate(R.layout.layout_physiological_guide_bpm, parent, false);
    // parent must be non-null when attaching, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhysiologicalGuideBpmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run action_btn, indicator1 to indicator3, iv_icon, ruler_view, tv_tips,
    // tv_title, tv_unit, tv_value; with ruler_view and tv_value both absent, the break at
    // ruler_view comes first, so ruler_view is the id named.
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

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // ruler_view is found like the others, and the result is assigned directly to RulerView.
      id = R.id.ruler_view;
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

      // The root has to be a ConstraintLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new LayoutPhysiologicalGuideBpmBinding((ConstraintLayout) rootView, actionBtn,
          indicator1, indicator2, indicator3, ivIcon, rulerView, tvTips, tvTitle, tvUnit, tvValue);
    }
    // id still holds the failing lookup, and getResourceName turns it into the resource name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
