/*
 * Binds the dialog_slop_detail layout, rooted in a ConstraintLayout, to eleven typed fields: a
 * plain View, five ImageViews, a SlopLineChart and four TextViews. The two inflate overloads both
 * funnel into bind. bind looks the views up by id in a fixed order and reaches the private
 * constructor only when every one was found. The first failed lookup aborts the rest and is
 * reported as a NullPointerException carrying that view's resource name. All fields are final, so
 * one binding stays tied to the views of a single inflated tree.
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
import com.oblebex.rider.widget.chart.SlopLineChart;

public final class DialogSlopDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivAvgSlop;

  @NonNull
  public final ImageView ivClimb;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDistance;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final SlopLineChart slopChart;

  @NonNull
  public final TextView tvAvgSlop;

  @NonNull
  public final TextView tvClimb;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assumes non-null arguments; only bind invokes it, after checking each one.
   */
  private DialogSlopDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView ivAvgSlop, @NonNull ImageView ivClimb, @NonNull ImageView ivClose,
      @NonNull ImageView ivDistance, @NonNull ImageView ivEdit, @NonNull SlopLineChart slopChart,
      @NonNull TextView tvAvgSlop, @NonNull TextView tvClimb, @NonNull TextView tvDistance,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivAvgSlop = ivAvgSlop;
    this.ivClimb = ivClimb;
    this.ivClose = ivClose;
    this.ivDistance = ivDistance;
    this.ivEdit = ivEdit;
    this.slopChart = slopChart;
    this.tvAvgSlop = tvAvgSlop;
    this.tvClimb = tvClimb;
    this.tvDistance = tvDistance;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSlopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate hands back the layout root, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.dialog_slop_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the root is attached before bind,
      // so a later missing view throws with the root already added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlopDetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // For example, if iv_close is absent, bg_view, iv_avg_slop and iv_climb are found, then id
    // becomes R.id.iv_close and the break leaves it set; the views after it are never searched.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iv_avg_slop;
      ImageView ivAvgSlop = ViewBindings.findChildViewById(rootView, id);
      if (ivAvgSlop == null) {
        break missingId;
      }

      id = R.id.iv_climb;
      ImageView ivClimb = ViewBindings.findChildViewById(rootView, id);
      if (ivClimb == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_distance;
      ImageView ivDistance = ViewBindings.findChildViewById(rootView, id);
      if (ivDistance == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.slop_chart;
      // The SlopLineChart type is inferred from the variable, so a different view class under
      // slop_chart fails with ClassCastException rather than returning null.
      SlopLineChart slopChart = ViewBindings.findChildViewById(rootView, id);
      if (slopChart == null) {
        break missingId;
      }

      id = R.id.tv_avg_slop;
      TextView tvAvgSlop = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSlop == null) {
        break missingId;
      }

      id = R.id.tv_climb;
      TextView tvClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvClimb == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogSlopDetailBinding((ConstraintLayout) rootView, bgView, ivAvgSlop, ivClimb,
          ivClose, ivDistance, ivEdit, slopChart, tvAvgSlop, tvClimb, tvDistance, tvTitle);
    }
    // In the example above this yields a name in package:type/entry form ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
