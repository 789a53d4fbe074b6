/*
 * Binds the activty_slop_edit layout to typed fields: a chart view, a map container, icon and text
 * views, and dividers, all under a ConstraintLayout root. The two inflate overloads hand a freshly
 * inflated root to bind, and bind can also wrap a root inflated elsewhere. bind resolves eighteen
 * ids one after another. It constructs the binding only when none is missing, and otherwise throws
 * with the first absent id.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;
import com.oblebex.rider.widget.chart.EditableSlopChartView;

public final class ActivtySlopEditBinding implements ViewBinding {
  /**
   * Private root kept for getRoot; bind casts the passed view to ConstraintLayout before it
   * reaches the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  /**
   * The lookup's generic return is assigned straight to this custom chart type. If the view under
   * chart_view is of another class, that assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditableSlopChartView chartView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAvgSlop;

  @NonNull
  public final ImageView ivClimb;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDistance;

  @NonNull
  public final FrameLayout mapViewContainer;

  @NonNull
  public final LinearLayout slopInfoContainer;

  @NonNull
  public final TextView tvAvgSlop;

  @NonNull
  public final TextView tvClimb;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvRecovery;

  @NonNull
  public final TextView tvRevoke;

  /**
   * Bound as RTextView rather than plain TextView, so callers get that widget's own methods
   * without casting. A different class under tv_save fails in bind in the same way as the chart
   * view.
   */
  @NonNull
  public final RTextView tvSave;

  @NonNull
  public final TextView tvSlop;

  @NonNull
  public final TextView tvSlopDesc;

  private ActivtySlopEditBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull EditableSlopChartView chartView, @NonNull View divider, @NonNull ImageView ivAvgSlop,
      @NonNull ImageView ivClimb, @NonNull ImageView ivClose, @NonNull ImageView ivDistance,
      @NonNull FrameLayout mapViewContainer, @NonNull LinearLayout slopInfoContainer,
      @NonNull TextView tvAvgSlop, @NonNull TextView tvClimb, @NonNull TextView tvDistance,
      @NonNull TextView tvErrorTip, @NonNull TextView tvRecovery, @NonNull TextView tvRevoke,
      @NonNull RTextView tvSave, @NonNull TextView tvSlop, @NonNull TextView tvSlopDesc) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.chartView = chartView;
    this.divider = divider;
    this.ivAvgSlop = ivAvgSlop;
    this.ivClimb = ivClimb;
    this.ivClose = ivClose;
    this.ivDistance = ivDistance;
    this.mapViewContainer = mapViewContainer;
    this.slopInfoContainer = slopInfoContainer;
    this.tvAvgSlop = tvAvgSlop;
    this.tvClimb = tvClimb;
    this.tvDistance = tvDistance;
    this.tvErrorTip = tvErrorTip;
    this.tvRecovery = tvRecovery;
    this.tvRevoke = tvRevoke;
    this.tvSave = tvSave;
    this.tvSlop = tvSlop;
    this.tvSlopDesc = tvSlopDesc;
  }

  /**
   * Returns the root given to bind, with ConstraintLayout as the return type so callers can use
   * its API directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtySlopEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root gets no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtySlopEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root is attached at most once,
    // below, and only when asked.
    View root = inflater.inflate(R.layout.activty_slop_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is absent this throws, and by then the root may already have been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivtySlopEditBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // Labeled block: each null lookup breaks out with id still set and skips the constructor,
    // while success returns from inside the block.
    missingId: {
      // The order here decides the report. For example, if both divider and tv_save are missing,
      // divider is named, because it is checked first and the search stops there.
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.chart_view;
      EditableSlopChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.mapViewContainer;
      FrameLayout mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      id = R.id.slop_info_container;
      LinearLayout slopInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (slopInfoContainer == null) {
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

      id = R.id.tv_error_tip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_recovery;
      TextView tvRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvRecovery == null) {
        break missingId;
      }

      id = R.id.tv_revoke;
      TextView tvRevoke = ViewBindings.findChildViewById(rootView, id);
      if (tvRevoke == null) {
        break missingId;
      }

      id = R.id.tv_save;
      RTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_slop;
      TextView tvSlop = ViewBindings.findChildViewById(rootView, id);
      if (tvSlop == null) {
        break missingId;
      }

      id = R.id.tv_slop_desc;
      TextView tvSlopDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSlopDesc == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The ConstraintLayout cast is the one remaining
      // check, and it depends on the root's own type.
      return new ActivtySlopEditBinding((ConstraintLayout) rootView, bottomDivider, chartView,
          divider, ivAvgSlop, ivClimb, ivClose, ivDistance, mapViewContainer, slopInfoContainer,
          tvAvgSlop, tvClimb, tvDistance, tvErrorTip, tvRecovery, tvRevoke, tvSave, tvSlop,
          tvSlopDesc);
    }
    // Only reached through a break. getResourceName maps the failed id to its package:type/entry
    // name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
