/*
 * Holds typed references to the views of the activity_course_start layout, so callers reach them
 * without doing ID lookups themselves. Either inflate method builds the view tree from that layout
 * resource and hands its root to bind. bind looks up 30 child views by ID, in a fixed order, and
 * stops at the first one it cannot find. When all are found, it passes them to the private
 * constructor, and the resulting object keeps them in final fields, with the tree's root available
 * through getRoot.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.CourseDashboardView;
import com.oblebex.rider.widget.CourseTrainProgressView;
import com.oblebex.rider.widget.CourseTrainSummaryView;
import com.oblebex.rider.widget.RoundLinearLayout;

/**
 * Instances are immutable once built: every reference is fixed by the constructor and none is
 * reassigned afterwards.
 */
public final class ActivityCourseStartBinding implements ViewBinding {
  /**
   * Always the exact view that bind received, cast to LinearLayout, so getRoot returns the top of
   * the inflated tree rather than any parent it was added to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is guaranteed non-null, because bind throws before construction if any
   * of the matching IDs is absent.
   */
  @NonNull
  public final RoundLinearLayout bgTrainSummaryView;

  @NonNull
  public final FrameLayout bleDisconnectedView;

  @NonNull
  public final RelativeLayout contentTipView;

  @NonNull
  public final CourseDashboardView dashboardView;

  @NonNull
  public final RelativeLayout dashboardViewParent;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgConnecting;

  @NonNull
  public final ImageView imgStatus;

  /**
   * Declared as plain View, so any view class carrying this ID is accepted here, unlike the typed
   * fields, whose assignment in bind fails with ClassCastException when the layout uses an
   * incompatible class.
   */
  @NonNull
  public final View leftRightDivider;

  @NonNull
  public final LinearLayout llLeftRightBalance;

  @NonNull
  public final LinearLayout llPedalingSmoothness;

  @NonNull
  public final LinearLayout realTimeInfoParent;

  @NonNull
  public final View smoothDivider;

  @NonNull
  public final RelativeLayout suspendView;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final CourseTrainProgressView trainProgressView;

  @NonNull
  public final CourseTrainSummaryView trainSummaryView;

  @NonNull
  public final TextView tvCdc;

  @NonNull
  public final TextView tvCdcLabel;

  @NonNull
  public final TextView tvCdcTarget;

  @NonNull
  public final TextView tvCurrentPower;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvLeftRightBalance;

  @NonNull
  public final TextView tvPedalingSmoothness;

  @NonNull
  public final TextView tvPowerTarget;

  @NonNull
  public final TextView tvPowerTargetUnit;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvUnitBottom;

  private ActivityCourseStartBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLinearLayout bgTrainSummaryView, @NonNull FrameLayout bleDisconnectedView,
      @NonNull RelativeLayout contentTipView, @NonNull CourseDashboardView dashboardView,
      @NonNull RelativeLayout dashboardViewParent, @NonNull ImageView imgArrow,
      @NonNull ImageView imgConnecting, @NonNull ImageView imgStatus, @NonNull View leftRightDivider,
      @NonNull LinearLayout llLeftRightBalance, @NonNull LinearLayout llPedalingSmoothness,
      @NonNull LinearLayout realTimeInfoParent, @NonNull View smoothDivider,
      @NonNull RelativeLayout suspendView, @NonNull TextView toolbarTitle,
      @NonNull CourseTrainProgressView trainProgressView,
      @NonNull CourseTrainSummaryView trainSummaryView, @NonNull TextView tvCdc,
      @NonNull TextView tvCdcLabel, @NonNull TextView tvCdcTarget, @NonNull TextView tvCurrentPower,
      @NonNull TextView tvHeartRate, @NonNull TextView tvLeftRightBalance,
      @NonNull TextView tvPedalingSmoothness, @NonNull TextView tvPowerTarget,
      @NonNull TextView tvPowerTargetUnit, @NonNull TextView tvRemainTime, @NonNull TextView tvSpeed,
      @NonNull TextView tvTotalTime, @NonNull TextView tvUnitBottom) {
    this.rootView = rootView;
    this.bgTrainSummaryView = bgTrainSummaryView;
    this.bleDisconnectedView = bleDisconnectedView;
    this.contentTipView = contentTipView;
    this.dashboardView = dashboardView;
    this.dashboardViewParent = dashboardViewParent;
    this.imgArrow = imgArrow;
    this.imgConnecting = imgConnecting;
    this.imgStatus = imgStatus;
    this.leftRightDivider = leftRightDivider;
    this.llLeftRightBalance = llLeftRightBalance;
    this.llPedalingSmoothness = llPedalingSmoothness;
    this.realTimeInfoParent = realTimeInfoParent;
    this.smoothDivider = smoothDivider;
    this.suspendView = suspendView;
    this.toolbarTitle = toolbarTitle;
    this.trainProgressView = trainProgressView;
    this.trainSummaryView = trainSummaryView;
    this.tvCdc = tvCdc;
    this.tvCdcLabel = tvCdcLabel;
    this.tvCdcTarget = tvCdcTarget;
    this.tvCurrentPower = tvCurrentPower;
    this.tvHeartRate = tvHeartRate;
    this.tvLeftRightBalance = tvLeftRightBalance;
    this.tvPedalingSmoothness = tvPedalingSmoothness;
    this.tvPowerTarget = tvPowerTarget;
    this.tvPowerTargetUnit = tvPowerTargetUnit;
    this.tvRemainTime = tvRemainTime;
    this.tvSpeed = tvSpeed;
    this.tvTotalTime = tvTotalTime;
    this.tvUnitBottom = tvUnitBottom;
  }

  /**
   * Returns the root stored at construction; the same object is returned on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes have no parent to resolve
   * against, and the tree is left detached for the caller to place.
   */
  @NonNull
  public static ActivityCourseStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is used directly for addView;
   * when false, parent may be null and only influences the root's layout params.
   */
  @NonNull
  public static ActivityCourseStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams suited to that parent without
    // attaching. With true, the inflater would return the parent instead of the layout's root, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_course_start, parent, false);
    // Attaching by hand after inflation keeps the layout root, not the parent, as the value passed
    // to bind below.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child ID surfaces here as the NullPointerException thrown by bind, after the
    // root may already have been added to parent.
    return bind(root);
  }

  /**
   * Usable on its own for a view tree inflated elsewhere, provided the root is a LinearLayout
   * holding every required child ID; otherwise it throws rather than returning a partly filled
   * binding.
   */
  @NonNull
  public static ActivityCourseStartBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed and can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block, skipping the return at its end and falling
    // through to the throw. The lookup order therefore decides which ID is reported when several
    // are absent: the first one checked wins.
    missingId: {
      // Each step first stores the ID in id and only then searches, so id is already correct if
      // the null check that follows breaks out.
      id = R.id.bg_train_summary_view;
      // ViewBindings.findChildViewById returns null when no descendant carries the ID, and does
      // not match rootView itself; the generic return is cast to the variable's type on
      // assignment.
      RoundLinearLayout bgTrainSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (bgTrainSummaryView == null) {
        break missingId;
      }

      id = R.id.ble_disconnected_view;
      FrameLayout bleDisconnectedView = ViewBindings.findChildViewById(rootView, id);
      if (bleDisconnectedView == null) {
        break missingId;
      }

      id = R.id.content_tip_view;
      RelativeLayout contentTipView = ViewBindings.findChildViewById(rootView, id);
      if (contentTipView == null) {
        break missingId;
      }

      id = R.id.dashboardView;
      CourseDashboardView dashboardView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardView == null) {
        break missingId;
      }

      id = R.id.dashboardView_parent;
      RelativeLayout dashboardViewParent = ViewBindings.findChildViewById(rootView, id);
      if (dashboardViewParent == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_connecting;
      ImageView imgConnecting = ViewBindings.findChildViewById(rootView, id);
      if (imgConnecting == null) {
        break missingId;
      }

      // Example: if img_status is absent from the layout, id is set to R.id.img_status, the lookup
      // returns null, and the break skips all remaining lookups, so the exception names img_status
      // even if later IDs are missing too.
      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.leftRightDivider;
      View leftRightDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftRightDivider == null) {
        break missingId;
      }

      id = R.id.ll_left_right_balance;
      LinearLayout llLeftRightBalance = ViewBindings.findChildViewById(rootView, id);
      if (llLeftRightBalance == null) {
        break missingId;
      }

      id = R.id.llPedalingSmoothness;
      LinearLayout llPedalingSmoothness = ViewBindings.findChildViewById(rootView, id);
      if (llPedalingSmoothness == null) {
        break missingId;
      }

      id = R.id.real_time_info_parent;
      LinearLayout realTimeInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (realTimeInfoParent == null) {
        break missingId;
      }

      id = R.id.smoothDivider;
      View smoothDivider = ViewBindings.findChildViewById(rootView, id);
      if (smoothDivider == null) {
        break missingId;
      }

      id = R.id.suspend_view;
      RelativeLayout suspendView = ViewBindings.findChildViewById(rootView, id);
      if (suspendView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.train_progress_view;
      CourseTrainProgressView trainProgressView = ViewBindings.findChildViewById(rootView, id);
      if (trainProgressView == null) {
        break missingId;
      }

      id = R.id.train_summary_view;
      CourseTrainSummaryView trainSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (trainSummaryView == null) {
        break missingId;
      }

      id = R.id.tv_cdc;
      TextView tvCdc = ViewBindings.findChildViewById(rootView, id);
      if (tvCdc == null) {
        break missingId;
      }

      id = R.id.tv_cdc_label;
      TextView tvCdcLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCdcLabel == null) {
        break missingId;
      }

      id = R.id.tv_cdc_target;
      TextView tvCdcTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvCdcTarget == null) {
        break missingId;
      }

      id = R.id.tv_current_power;
      TextView tvCurrentPower = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPower == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate;
      TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_left_right_balance;
      TextView tvLeftRightBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRightBalance == null) {
        break missingId;
      }

      id = R.id.tvPedalingSmoothness;
      TextView tvPedalingSmoothness = ViewBindings.findChildViewById(rootView, id);
      if (tvPedalingSmoothness == null) {
        break missingId;
      }

      id = R.id.tv_power_target;
      TextView tvPowerTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTarget == null) {
        break missingId;
      }

      id = R.id.tv_power_target_unit;
      TextView tvPowerTargetUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTargetUnit == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      TextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Last required ID; reaching the return below means all 30 lookups succeeded.
      id = R.id.tv_unit_bottom;
      TextView tvUnitBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitBottom == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, which
      // also applies to roots handed in by the inflate methods.
      return new ActivityCourseStartBinding((LinearLayout) rootView, bgTrainSummaryView,
          bleDisconnectedView, contentTipView, dashboardView, dashboardViewParent, imgArrow,
          imgConnecting, imgStatus, leftRightDivider, llLeftRightBalance, llPedalingSmoothness,
          realTimeInfoParent, smoothDivider, suspendView, toolbarTitle, trainProgressView,
          trainSummaryView, tvCdc, tvCdcLabel, tvCdcTarget, tvCurrentPower, tvHeartRate,
          tvLeftRightBalance, tvPedalingSmoothness, tvPowerTarget, tvPowerTargetUnit, tvRemainTime,
          tvSpeed, tvTotalTime, tvUnitBottom);
    }
    // Turns the numeric ID left in id into its resource name, of the form package:id/entry, so the
    // message shows a readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a missing required view; callers of either inflate method
    // receive it unchanged, since neither catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
