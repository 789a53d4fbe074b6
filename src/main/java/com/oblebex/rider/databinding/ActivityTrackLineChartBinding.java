/*
 * Exposes the views of activity_track_line_chart: a LineChart from the charting library, back and
 * loading images, five checkable data titles, and plain range and title texts. bind resolves all
 * ten views by ID in alphabetical order and builds the binding only when every one is present.
 * Otherwise it throws NullPointerException naming the first missing ID. The inflate overloads
 * create the LinearLayout tree and delegate to bind.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.oblebex.rider.R;

/**
 * Binds activity_track_line_chart: the chart and its checkable data-type titles.
 */
public final class ActivityTrackLineChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart chartView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLoading;

  /**
   * CheckedTextView keeps a checked state through setChecked and isChecked. The binding sets none,
   * so any selection among the five checkable titles comes from the layout or from callers.
   */
  @NonNull
  public final CheckedTextView tvAltitude;

  @NonNull
  public final CheckedTextView tvCadence;

  @NonNull
  public final CheckedTextView tvHeartRate;

  @NonNull
  public final CheckedTextView tvPower;

  /**
   * tvRange and tvTitle are plain TextViews with no checked state, unlike the five checkable
   * titles.
   */
  @NonNull
  public final TextView tvRange;

  @NonNull
  public final CheckedTextView tvSpeed;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order matches the order of bind's lookups. Swapping two arguments of the same type,
   * such as tvCadence and tvHeartRate, would still compile but would cross the two fields.
   */
  private ActivityTrackLineChartBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart chartView, @NonNull ImageView ivBack, @NonNull ImageView ivLoading,
      @NonNull CheckedTextView tvAltitude, @NonNull CheckedTextView tvCadence,
      @NonNull CheckedTextView tvHeartRate, @NonNull CheckedTextView tvPower,
      @NonNull TextView tvRange, @NonNull CheckedTextView tvSpeed, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.ivBack = ivBack;
    this.ivLoading = ivLoading;
    this.tvAltitude = tvAltitude;
    this.tvCadence = tvCadence;
    this.tvHeartRate = tvHeartRate;
    this.tvPower = tvPower;
    this.tvRange = tvRange;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters only; the root is attached through addView when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityTrackLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_track_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackLineChartBinding bind(@NonNull View rootView) {
    int id;
    // Each of the ten lookups sets id first, so breaking out leaves the ID that failed; for
    // example, a layout missing tvPower reports it after the first six views were found.
    missingId: {
      id = R.id.chartView;
      LineChart chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvAltitude;
      CheckedTextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tvCadence;
      CheckedTextView tvCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvCadence == null) {
        break missingId;
      }

      id = R.id.tvHeartRate;
      CheckedTextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tvPower;
      CheckedTextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tvRange;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      CheckedTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityTrackLineChartBinding((LinearLayout) rootView, chartView, ivBack,
          ivLoading, tvAltitude, tvCadence, tvHeartRate, tvPower, tvRange, tvSpeed, tvTitle);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
