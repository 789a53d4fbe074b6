/*
 * Binds the fragment_record_summary layout to typed fields. inflate builds the view tree, and bind
 * looks up thirty required child views by id and hands them, with the NestedScrollView root, to a
 * private constructor. The lookups run in a fixed order and stop at the first child not found,
 * which raises a NullPointerException naming that id, so a binding is either complete or never
 * created. Callers read the views through the public final fields and the root through getRoot.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.FourPowerView;
import com.oblebex.rider.widget.RecordDetailCourseTrainSummaryView;
import com.oblebex.rider.widget.RecordDetailSummaryView;
import com.oblebex.rider.widget.WrapperMapViewLayout;

public final class FragmentRecordSummaryBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to NestedScrollView once all lookups pass,
   * so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field is set once in the constructor and never reassigned. bind builds the
   * binding only when each lookup returned non-null, which is what the NonNull annotations on
   * these fields rely on.
   */
  @NonNull
  public final ImageView altitudeLabel;

  @NonNull
  public final ImageView cdcLabel;

  @NonNull
  public final RecordDetailCourseTrainSummaryView courseTrainView;

  @NonNull
  public final FrameLayout dataContainer;

  @NonNull
  public final View dividerAllInfo;

  @NonNull
  public final FrameLayout flAltitude;

  @NonNull
  public final FrameLayout flCdc;

  @NonNull
  public final FrameLayout flHeartRate;

  @NonNull
  public final FrameLayout flPower;

  @NonNull
  public final FrameLayout flSpeed;

  @NonNull
  public final FrameLayout flSummaryChart;

  @NonNull
  public final FourPowerView fourPowerView;

  @NonNull
  public final ImageView heartRateLabel;

  @NonNull
  public final ImageView ivAvgTag;

  @NonNull
  public final LinearLayout llLabelChart;

  @NonNull
  public final WrapperMapViewLayout mapContainer;

  @NonNull
  public final FrameLayout mapViewContainer;

  @NonNull
  public final ImageView powerLabel;

  @NonNull
  public final RecordDetailSummaryView recordDetailSummaryView;

  /**
   * Uses the same R.id.recyclerView constant as FragmentRoadBookListBinding. The search stays
   * below this binding's root, so a view with that id in another layout is never picked up.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView speedLabel;

  @NonNull
  public final TextView tvCurrentAltitude;

  @NonNull
  public final TextView tvCurrentCdc;

  @NonNull
  public final TextView tvCurrentHeartRate;

  @NonNull
  public final TextView tvCurrentPower;

  @NonNull
  public final TextView tvCurrentSpeed;

  @NonNull
  public final TextView tvRecordId;

  @NonNull
  public final TextView tvRideMileage;

  @NonNull
  public final TextView tvRideMileageUnit;

  @NonNull
  public final TextView tvRideStartTime;

  /**
   * Private, so instances come only from bind after every argument has been found. The constructor
   * does no checks of its own and only stores the references.
   */
  private FragmentRecordSummaryBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView altitudeLabel, @NonNull ImageView cdcLabel,
      @NonNull RecordDetailCourseTrainSummaryView courseTrainView,
      @NonNull FrameLayout dataContainer, @NonNull View dividerAllInfo,
      @NonNull FrameLayout flAltitude, @NonNull FrameLayout flCdc,
      @NonNull FrameLayout flHeartRate, @NonNull FrameLayout flPower,
      @NonNull FrameLayout flSpeed, @NonNull FrameLayout flSummaryChart,
      @NonNull FourPowerView fourPowerView, @NonNull ImageView heartRateLabel,
      @NonNull ImageView ivAvgTag, @NonNull LinearLayout llLabelChart,
      @NonNull WrapperMapViewLayout mapContainer, @NonNull FrameLayout mapViewContainer,
      @NonNull ImageView powerLabel, @NonNull RecordDetailSummaryView recordDetailSummaryView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView speedLabel,
      @NonNull TextView tvCurrentAltitude, @NonNull TextView tvCurrentCdc,
      @NonNull TextView tvCurrentHeartRate, @NonNull TextView tvCurrentPower,
      @NonNull TextView tvCurrentSpeed, @NonNull TextView tvRecordId,
      @NonNull TextView tvRideMileage, @NonNull TextView tvRideMileageUnit,
      @NonNull TextView tvRideStartTime) {
    // bind's call must match the parameter order position by position. Many parameters share a
    // type such as FrameLayout or TextView, so two swapped arguments would still compile but would
    // store the wrong views.
    this.rootView = rootView;
    this.altitudeLabel = altitudeLabel;
    this.cdcLabel = cdcLabel;
    this.courseTrainView = courseTrainView;
    this.dataContainer = dataContainer;
    this.dividerAllInfo = dividerAllInfo;
    this.flAltitude = flAltitude;
    this.flCdc = flCdc;
    this.flHeartRate = flHeartRate;
    this.flPower = flPower;
    this.flSpeed = flSpeed;
    this.flSummaryChart = flSummaryChart;
    this.fourPowerView = fourPowerView;
    this.heartRateLabel = heartRateLabel;
    this.ivAvgTag = ivAvgTag;
    this.llLabelChart = llLabelChart;
    this.mapContainer = mapContainer;
    this.mapViewContainer = mapViewContainer;
    this.powerLabel = powerLabel;
    this.recordDetailSummaryView = recordDetailSummaryView;
    this.recyclerView = recyclerView;
    this.speedLabel = speedLabel;
    this.tvCurrentAltitude = tvCurrentAltitude;
    this.tvCurrentCdc = tvCurrentCdc;
    this.tvCurrentHeartRate = tvCurrentHeartRate;
    this.tvCurrentPower = tvCurrentPower;
    this.tvCurrentSpeed = tvCurrentSpeed;
    this.tvRecordId = tvRecordId;
    this.tvRideMileage = tvRideMileage;
    this.tvRideMileageUnit = tvRideMileageUnit;
    this.tvRideStartTime = tvRideStartTime;
  }

  /**
   * Returns the root as a NestedScrollView rather than ViewBinding's plain View, so callers can
   * use scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the inflater has no ViewGroup from
   * which to build LayoutParams for the root element's layout_ attributes.
   */
  @NonNull
  public static FragmentRecordSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root itself rather than
    // the parent, which bind needs for its cast. When parent is non-null it still supplies the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_record_summary, parent, false);
    // A non-null parent is required whenever attachToParent is true, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere. It searches below rootView for each id, builds the
   * binding only when all thirty are found, and otherwise throws.
   */
  @NonNull
  public static FragmentRecordSummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves its id in "id".
    int id;
    // Each break jumps past the return straight to the message building after the block. The block
    // only ever completes through that return.
    missingId: {
      // Order matters only for the error. If both altitude_label and tv_ride_start_time are
      // absent, altitude_label is checked first, so the message names it and the later lookups
      // never run.
      id = R.id.altitude_label;
      ImageView altitudeLabel = ViewBindings.findChildViewById(rootView, id);
      if (altitudeLabel == null) {
        break missingId;
      }

      id = R.id.cdc_label;
      ImageView cdcLabel = ViewBindings.findChildViewById(rootView, id);
      if (cdcLabel == null) {
        break missingId;
      }

      id = R.id.course_train_view;
      // findChildViewById is generic, so its result lands in the declared type without an explicit
      // cast. A view of a different class under this id fails with a ClassCastException at this
      // assignment instead of being reported as missing.
      RecordDetailCourseTrainSummaryView courseTrainView = ViewBindings.findChildViewById(rootView, id);
      if (courseTrainView == null) {
        break missingId;
      }

      id = R.id.data_container;
      FrameLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.divider_all_Info;
      // Kept as a plain View, so any view class under this id is accepted.
      View dividerAllInfo = ViewBindings.findChildViewById(rootView, id);
      if (dividerAllInfo == null) {
        break missingId;
      }

      id = R.id.flAltitude;
      FrameLayout flAltitude = ViewBindings.findChildViewById(rootView, id);
      if (flAltitude == null) {
        break missingId;
      }

      id = R.id.flCdc;
      FrameLayout flCdc = ViewBindings.findChildViewById(rootView, id);
      if (flCdc == null) {
        break missingId;
      }

      id = R.id.flHeartRate;
      FrameLayout flHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (flHeartRate == null) {
        break missingId;
      }

      id = R.id.flPower;
      FrameLayout flPower = ViewBindings.findChildViewById(rootView, id);
      if (flPower == null) {
        break missingId;
      }

      id = R.id.flSpeed;
      FrameLayout flSpeed = ViewBindings.findChildViewById(rootView, id);
      if (flSpeed == null) {
        break missingId;
      }

      id = R.id.flSummaryChart;
      FrameLayout flSummaryChart = ViewBindings.findChildViewById(rootView, id);
      if (flSummaryChart == null) {
        break missingId;
      }

      id = R.id.four_power_view;
      FourPowerView fourPowerView = ViewBindings.findChildViewById(rootView, id);
      if (fourPowerView == null) {
        break missingId;
      }

      id = R.id.heart_rate_label;
      ImageView heartRateLabel = ViewBindings.findChildViewById(rootView, id);
      if (heartRateLabel == null) {
        break missingId;
      }

      id = R.id.ivAvgTag;
      ImageView ivAvgTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAvgTag == null) {
        break missingId;
      }

      id = R.id.llLabelChart;
      LinearLayout llLabelChart = ViewBindings.findChildViewById(rootView, id);
      if (llLabelChart == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      WrapperMapViewLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapViewContainer;
      FrameLayout mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      id = R.id.power_label;
      ImageView powerLabel = ViewBindings.findChildViewById(rootView, id);
      if (powerLabel == null) {
        break missingId;
      }

      // recordDetailSummaryView and courseTrainView are custom widget classes. bind only finds and
      // types them and does no set-up of its own.
      id = R.id.record_detail_summary_view;
      RecordDetailSummaryView recordDetailSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (recordDetailSummaryView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.speed_label;
      ImageView speedLabel = ViewBindings.findChildViewById(rootView, id);
      if (speedLabel == null) {
        break missingId;
      }

      id = R.id.tvCurrentAltitude;
      TextView tvCurrentAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAltitude == null) {
        break missingId;
      }

      id = R.id.tvCurrentCdc;
      TextView tvCurrentCdc = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCdc == null) {
        break missingId;
      }

      id = R.id.tvCurrentHeartRate;
      TextView tvCurrentHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHeartRate == null) {
        break missingId;
      }

      id = R.id.tvCurrentPower;
      TextView tvCurrentPower = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPower == null) {
        break missingId;
      }

      id = R.id.tvCurrentSpeed;
      TextView tvCurrentSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSpeed == null) {
        break missingId;
      }

      id = R.id.tv_record_id;
      TextView tvRecordId = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordId == null) {
        break missingId;
      }

      id = R.id.tv_ride_mileage;
      TextView tvRideMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvRideMileage == null) {
        break missingId;
      }

      id = R.id.tv_ride_mileage_unit;
      TextView tvRideMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRideMileageUnit == null) {
        break missingId;
      }

      id = R.id.tv_ride_start_time;
      TextView tvRideStartTime = ViewBindings.findChildViewById(rootView, id);
      // This is the last lookup, so its id is reported only when all twenty-nine earlier ids were
      // found.
      if (tvRideStartTime == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed.
      return new FragmentRecordSummaryBinding((NestedScrollView) rootView, altitudeLabel, cdcLabel,
          courseTrainView, dataContainer, dividerAllInfo, flAltitude, flCdc, flHeartRate, flPower,
          flSpeed, flSummaryChart, fourPowerView, heartRateLabel, ivAvgTag, llLabelChart,
          mapContainer, mapViewContainer, powerLabel, recordDetailSummaryView, recyclerView,
          speedLabel, tvCurrentAltitude, tvCurrentCdc, tvCurrentHeartRate, tvCurrentPower,
          tvCurrentSpeed, tvRecordId, tvRideMileage, tvRideMileageUnit, tvRideStartTime);
    }
    // Converts the numeric id to its full resource name for the message, e.g.
    // "com.oblebex.rider:id/tv_ride_start_time" when that was the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
