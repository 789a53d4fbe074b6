/*
 * Binds the layout_physiological_guide_gender layout: a ConstraintLayout root with an action
 * button, three indicator views, one image and one RTextView for each of two choices, plus tips
 * and title TextViews. Both inflate methods end in bind, which looks up the ten children in a
 * fixed order. bind returns a binding with every field set, or throws a NullPointerException
 * naming the first id it could not find, so later ids are not reported.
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
import com.oblebex.rider.widget.RTextView;

public final class LayoutPhysiologicalGuideGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBtn;

  /**
   * Like the other two indicators, this is held as a plain View.
   */
  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final ImageView ivBoy;

  @NonNull
  public final ImageView ivGirl;

  /**
   * tvBoy and tvGirl are RTextView, not TextView. A view under these ids must be that type, or the
   * lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final RTextView tvBoy;

  @NonNull
  public final RTextView tvGirl;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private LayoutPhysiologicalGuideGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBtn, @NonNull View indicator1, @NonNull View indicator2,
      @NonNull View indicator3, @NonNull ImageView ivBoy, @NonNull ImageView ivGirl,
      @NonNull RTextView tvBoy, @NonNull RTextView tvGirl, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.ivBoy = ivBoy;
    this.ivGirl = ivGirl;
    this.tvBoy = tvBoy;
    this.tvGirl = tvGirl;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhysiologicalGuideGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhysiologicalGuideGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. A true attachToParent adds the root afterwards, so bind
    // always gets the layout's own root.
    View root = inflater.inflate(R.layout.layout_physiological_guide_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhysiologicalGuideGenderBinding bind(@NonNull View rootView) {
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

      id = R.id.iv_boy;
      ImageView ivBoy = ViewBindings.findChildViewById(rootView, id);
      if (ivBoy == null) {
        break missingId;
      }

      id = R.id.iv_girl;
      ImageView ivGirl = ViewBindings.findChildViewById(rootView, id);
      if (ivGirl == null) {
        break missingId;
      }

      id = R.id.tv_boy;
      RTextView tvBoy = ViewBindings.findChildViewById(rootView, id);
      if (tvBoy == null) {
        break missingId;
      }

      id = R.id.tv_girl;
      RTextView tvGirl = ViewBindings.findChildViewById(rootView, id);
      if (tvGirl == null) {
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

      // The cast requires a ConstraintLayout root, and the views are passed in the field order.
      return new LayoutPhysiologicalGuideGenderBinding((ConstraintLayout) rootView, actionBtn,
          indicator1, indicator2, indicator3, ivBoy, ivGirl, tvBoy, tvGirl, tvTips, tvTitle);
    }
    // The id is converted to its resource name for the message. For example, a layout lacking
    // iv_girl reports iv_girl by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
