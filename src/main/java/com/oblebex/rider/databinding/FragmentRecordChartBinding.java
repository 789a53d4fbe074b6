/*
 * Looks up the views of one inflated chart layout by id, once, and keeps each one in a final field
 * so callers can reach the views without searching the tree again. Callers enter through one of
 * the two inflate methods, which build the view tree and hand its root to bind, or they call bind
 * directly on a root they already hold. bind resolves each id in a fixed order, stops at the first
 * one that finds nothing, and throws a NullPointerException naming that id. When every lookup
 * succeeds, bind passes all the views to the private constructor. After construction the binding
 * holds no state beyond those references, and getRoot returns the ScrollView at the top of the
 * tree.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;
import com.oblebex.rider.widget.RecordSummaryView;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot.
 * Instances come only from bind, since the constructor is private. Every field is final and set
 * once there, so a binding never changes which views it points to, though the views themselves
 * stay mutable.
 */
public final class FragmentRecordChartBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to ScrollView
   * before storing it, so a root of another type ends in ClassCastException rather than in a
   * binding.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * One of five RecordSummaryView fields, with cdcChart, heartRateChart, powerChart and
   * speedChart. Each shares its prefix with a TextView field ending in Range and with one of the
   * five RelativeLayout fields, but only the names link them, as this class sets nothing on any
   * view.
   */
  @NonNull
  public final RecordSummaryView altitudeChart;

  @NonNull
  public final TextView altitudeRange;

  /**
   * Declared as RTextView, not TextView, so the view with this id in the layout must be of that
   * class. It is paired by name with bgDefaultMhr, tvDefaultFtp and defaultFtpGroup.
   */
  @NonNull
  public final RTextView bgDefaultFtp;

  @NonNull
  public final RTextView bgDefaultMhr;

  @NonNull
  public final RecordSummaryView cdcChart;

  @NonNull
  public final TextView cdcRange;

  /**
   * A ConstraintLayout Group is itself a view in the tree, so it is found by id like the others.
   * Changing a Group's visibility changes the visibility of the views it references, and those
   * references come from the layout, not from this class.
   */
  @NonNull
  public final Group defaultFtpGroup;

  @NonNull
  public final Group defaultMhrGroup;

  @NonNull
  public final RecordSummaryView heartRateChart;

  @NonNull
  public final TextView heartRateRange;

  /**
   * The only LinearLayout bound here. bind requires it like every other field, so removing its id
   * from the layout makes every bind call on that layout throw.
   */
  @NonNull
  public final LinearLayout llChartDetail;

  @NonNull
  public final RecordSummaryView powerChart;

  /**
   * First of seven power-prefixed ProgressBars, Z1 to Z7, against five unprefixed ones,
   * progressBarZ1 to Z5. The tvPowerZ and tvZ text fields follow the same seven and five counts,
   * so adding a level to either set needs a new field, constructor parameter, assignment, lookup
   * and argument.
   */
  @NonNull
  public final ProgressBar powerProgressBarZ1;

  @NonNull
  public final ProgressBar powerProgressBarZ2;

  @NonNull
  public final ProgressBar powerProgressBarZ3;

  @NonNull
  public final ProgressBar powerProgressBarZ4;

  @NonNull
  public final ProgressBar powerProgressBarZ5;

  @NonNull
  public final ProgressBar powerProgressBarZ6;

  @NonNull
  public final ProgressBar powerProgressBarZ7;

  @NonNull
  public final TextView powerRange;

  /**
   * Unprefixed counterpart of the power bars. There is no progressBarZ6 or progressBarZ7, so code
   * that walks both sets by level number must stop at five here.
   */
  @NonNull
  public final ProgressBar progressBarZ1;

  @NonNull
  public final ProgressBar progressBarZ2;

  @NonNull
  public final ProgressBar progressBarZ3;

  @NonNull
  public final ProgressBar progressBarZ4;

  @NonNull
  public final ProgressBar progressBarZ5;

  /**
   * The id looked up for this field is rlAltitude, while the other four containers use underscored
   * ids such as rl_cdc. Field names therefore do not map to ids by a single rule, so check the
   * lookup in bind before renaming either one.
   */
  @NonNull
  public final RelativeLayout rlAltitude;

  @NonNull
  public final RelativeLayout rlCdc;

  @NonNull
  public final RelativeLayout rlHeartRate;

  @NonNull
  public final RelativeLayout rlPower;

  @NonNull
  public final RelativeLayout rlSpeed;

  /**
   * Refers to the same object as rootView. bind fills it by casting the root itself, not by an id
   * lookup, so it can never trigger the missing-view exception, and this field and getRoot can be
   * used interchangeably.
   */
  @NonNull
  public final ScrollView smartRefreshLayout;

  @NonNull
  public final RecordSummaryView speedChart;

  @NonNull
  public final TextView speedRange;

  /**
   * A plain TextView, unlike the RTextView bg pair above, so any TextView or subclass with this id
   * satisfies bind.
   */
  @NonNull
  public final TextView tvDefaultFtp;

  @NonNull
  public final TextView tvDefaultMhr;

  /**
   * Label TextViews exist for all five charts, but unit TextViews exist only for altitude and
   * speed. Code that fills units for every chart has no cdc, heart rate or power unit field to
   * write to.
   */
  @NonNull
  public final TextView tvDetailAltitudeLabel;

  @NonNull
  public final TextView tvDetailAltitudeUnit;

  @NonNull
  public final TextView tvDetailCdcLabel;

  @NonNull
  public final TextView tvDetailHeartRateLabel;

  @NonNull
  public final TextView tvDetailPowerLabel;

  @NonNull
  public final TextView tvDetailSpeedLabel;

  @NonNull
  public final TextView tvDetailSpeedUnit;

  /**
   * Each power level has four TextViews: a bare one and ones suffixed Label, Percent and Range.
   * Fields, constructor parameters, lookups and the final call all keep that same per-level order.
   */
  @NonNull
  public final TextView tvPowerZ1;

  @NonNull
  public final TextView tvPowerZ1Label;

  @NonNull
  public final TextView tvPowerZ1Percent;

  @NonNull
  public final TextView tvPowerZ1Range;

  @NonNull
  public final TextView tvPowerZ2;

  @NonNull
  public final TextView tvPowerZ2Label;

  @NonNull
  public final TextView tvPowerZ2Percent;

  @NonNull
  public final TextView tvPowerZ2Range;

  @NonNull
  public final TextView tvPowerZ3;

  @NonNull
  public final TextView tvPowerZ3Label;

  @NonNull
  public final TextView tvPowerZ3Percent;

  @NonNull
  public final TextView tvPowerZ3Range;

  @NonNull
  public final TextView tvPowerZ4;

  @NonNull
  public final TextView tvPowerZ4Label;

  @NonNull
  public final TextView tvPowerZ4Percent;

  @NonNull
  public final TextView tvPowerZ4Range;

  @NonNull
  public final TextView tvPowerZ5;

  @NonNull
  public final TextView tvPowerZ5Label;

  @NonNull
  public final TextView tvPowerZ5Percent;

  @NonNull
  public final TextView tvPowerZ5Range;

  @NonNull
  public final TextView tvPowerZ6;

  @NonNull
  public final TextView tvPowerZ6Label;

  @NonNull
  public final TextView tvPowerZ6Percent;

  @NonNull
  public final TextView tvPowerZ6Range;

  @NonNull
  public final TextView tvPowerZ7;

  @NonNull
  public final TextView tvPowerZ7Label;

  @NonNull
  public final TextView tvPowerZ7Percent;

  @NonNull
  public final TextView tvPowerZ7Range;

  /**
   * Sorts between the power-level block and the unprefixed-level block, which is why it is
   * declared, passed and looked up between them.
   */
  @NonNull
  public final TextView tvRecordId;

  /**
   * First of the unprefixed level quartets, built like the power ones but only for levels one to
   * five.
   */
  @NonNull
  public final TextView tvZ1;

  @NonNull
  public final TextView tvZ1Label;

  @NonNull
  public final TextView tvZ1Percent;

  @NonNull
  public final TextView tvZ1Range;

  @NonNull
  public final TextView tvZ2;

  @NonNull
  public final TextView tvZ2Label;

  @NonNull
  public final TextView tvZ2Percent;

  @NonNull
  public final TextView tvZ2Range;

  @NonNull
  public final TextView tvZ3;

  @NonNull
  public final TextView tvZ3Label;

  @NonNull
  public final TextView tvZ3Percent;

  @NonNull
  public final TextView tvZ3Range;

  @NonNull
  public final TextView tvZ4;

  @NonNull
  public final TextView tvZ4Label;

  @NonNull
  public final TextView tvZ4Percent;

  @NonNull
  public final TextView tvZ4Range;

  @NonNull
  public final TextView tvZ5;

  @NonNull
  public final TextView tvZ5Label;

  @NonNull
  public final TextView tvZ5Percent;

  @NonNull
  public final TextView tvZ5Range;

  /**
   * Takes one argument per field, in the alphabetical order of the field names, which the field
   * declarations, the lookups in bind and bind's final call also follow. Dozens of parameters
   * share the TextView type, so swapping two adjacent arguments still compiles but wires the wrong
   * view to a field. Any edit must keep all these lists aligned.
   */
  private FragmentRecordChartBinding(@NonNull ScrollView rootView,
      @NonNull RecordSummaryView altitudeChart, @NonNull TextView altitudeRange,
      @NonNull RTextView bgDefaultFtp, @NonNull RTextView bgDefaultMhr,
      @NonNull RecordSummaryView cdcChart, @NonNull TextView cdcRange,
      @NonNull Group defaultFtpGroup, @NonNull Group defaultMhrGroup,
      @NonNull RecordSummaryView heartRateChart, @NonNull TextView heartRateRange,
      @NonNull LinearLayout llChartDetail, @NonNull RecordSummaryView powerChart,
      @NonNull ProgressBar powerProgressBarZ1, @NonNull ProgressBar powerProgressBarZ2,
      @NonNull ProgressBar powerProgressBarZ3, @NonNull ProgressBar powerProgressBarZ4,
      @NonNull ProgressBar powerProgressBarZ5, @NonNull ProgressBar powerProgressBarZ6,
      @NonNull ProgressBar powerProgressBarZ7, @NonNull TextView powerRange,
      @NonNull ProgressBar progressBarZ1, @NonNull ProgressBar progressBarZ2,
      @NonNull ProgressBar progressBarZ3, @NonNull ProgressBar progressBarZ4,
      @NonNull ProgressBar progressBarZ5, @NonNull RelativeLayout rlAltitude,
      @NonNull RelativeLayout rlCdc, @NonNull RelativeLayout rlHeartRate,
      @NonNull RelativeLayout rlPower, @NonNull RelativeLayout rlSpeed,
      @NonNull ScrollView smartRefreshLayout, @NonNull RecordSummaryView speedChart,
      @NonNull TextView speedRange, @NonNull TextView tvDefaultFtp, @NonNull TextView tvDefaultMhr,
      @NonNull TextView tvDetailAltitudeLabel, @NonNull TextView tvDetailAltitudeUnit,
      @NonNull TextView tvDetailCdcLabel, @NonNull TextView tvDetailHeartRateLabel,
      @NonNull TextView tvDetailPowerLabel, @NonNull TextView tvDetailSpeedLabel,
      @NonNull TextView tvDetailSpeedUnit, @NonNull TextView tvPowerZ1,
      @NonNull TextView tvPowerZ1Label, @NonNull TextView tvPowerZ1Percent,
      @NonNull TextView tvPowerZ1Range, @NonNull TextView tvPowerZ2,
      @NonNull TextView tvPowerZ2Label, @NonNull TextView tvPowerZ2Percent,
      @NonNull TextView tvPowerZ2Range, @NonNull TextView tvPowerZ3,
      @NonNull TextView tvPowerZ3Label, @NonNull TextView tvPowerZ3Percent,
      @NonNull TextView tvPowerZ3Range, @NonNull TextView tvPowerZ4,
      @NonNull TextView tvPowerZ4Label, @NonNull TextView tvPowerZ4Percent,
      @NonNull TextView tvPowerZ4Range, @NonNull TextView tvPowerZ5,
      @NonNull TextView tvPowerZ5Label, @NonNull TextView tvPowerZ5Percent,
      @NonNull TextView tvPowerZ5Range, @NonNull TextView tvPowerZ6,
      @NonNull TextView tvPowerZ6Label, @NonNull TextView tvPowerZ6Percent,
      @NonNull TextView tvPowerZ6Range, @NonNull TextView tvPowerZ7,
      @NonNull TextView tvPowerZ7Label, @NonNull TextView tvPowerZ7Percent,
      @NonNull TextView tvPowerZ7Range, @NonNull TextView tvRecordId, @NonNull TextView tvZ1,
      @NonNull TextView tvZ1Label, @NonNull TextView tvZ1Percent, @NonNull TextView tvZ1Range,
      @NonNull TextView tvZ2, @NonNull TextView tvZ2Label, @NonNull TextView tvZ2Percent,
      @NonNull TextView tvZ2Range, @NonNull TextView tvZ3, @NonNull TextView tvZ3Label,
      @NonNull TextView tvZ3Percent, @NonNull TextView tvZ3Range, @NonNull TextView tvZ4,
      @NonNull TextView tvZ4Label, @NonNull TextView tvZ4Percent, @NonNull TextView tvZ4Range,
      @NonNull TextView tvZ5, @NonNull TextView tvZ5Label, @NonNull TextView tvZ5Percent,
      @NonNull TextView tvZ5Range) {
    // Plain reference assignments: no view is copied, inspected or changed here.
    this.rootView = rootView;
    this.altitudeChart = altitudeChart;
    this.altitudeRange = altitudeRange;
    this.bgDefaultFtp = bgDefaultFtp;
    this.bgDefaultMhr = bgDefaultMhr;
    this.cdcChart = cdcChart;
    this.cdcRange = cdcRange;
    this.defaultFtpGroup = defaultFtpGroup;
    this.defaultMhrGroup = defaultMhrGroup;
    this.heartRateChart = heartRateChart;
    this.heartRateRange = heartRateRange;
    this.llChartDetail = llChartDetail;
    this.powerChart = powerChart;
    this.powerProgressBarZ1 = powerProgressBarZ1;
    this.powerProgressBarZ2 = powerProgressBarZ2;
    this.powerProgressBarZ3 = powerProgressBarZ3;
    this.powerProgressBarZ4 = powerProgressBarZ4;
    this.powerProgressBarZ5 = powerProgressBarZ5;
    this.powerProgressBarZ6 = powerProgressBarZ6;
    this.powerProgressBarZ7 = powerProgressBarZ7;
    this.powerRange = powerRange;
    this.progressBarZ1 = progressBarZ1;
    this.progressBarZ2 = progressBarZ2;
    this.progressBarZ3 = progressBarZ3;
    this.progressBarZ4 = progressBarZ4;
    this.progressBarZ5 = progressBarZ5;
    this.rlAltitude = rlAltitude;
    this.rlCdc = rlCdc;
    this.rlHeartRate = rlHeartRate;
    this.rlPower = rlPower;
    this.rlSpeed = rlSpeed;
    // Receives the same object as rootView, because bind passes the cast root for both parameters.
    this.smartRefreshLayout = smartRefreshLayout;
    this.speedChart = speedChart;
    this.speedRange = speedRange;
    this.tvDefaultFtp = tvDefaultFtp;
    this.tvDefaultMhr = tvDefaultMhr;
    this.tvDetailAltitudeLabel = tvDetailAltitudeLabel;
    this.tvDetailAltitudeUnit = tvDetailAltitudeUnit;
    this.tvDetailCdcLabel = tvDetailCdcLabel;
    this.tvDetailHeartRateLabel = tvDetailHeartRateLabel;
    this.tvDetailPowerLabel = tvDetailPowerLabel;
    this.tvDetailSpeedLabel = tvDetailSpeedLabel;
    this.tvDetailSpeedUnit = tvDetailSpeedUnit;
    this.tvPowerZ1 = tvPowerZ1;
    this.tvPowerZ1Label = tvPowerZ1Label;
    this.tvPowerZ1Percent = tvPowerZ1Percent;
    this.tvPowerZ1Range = tvPowerZ1Range;
    this.tvPowerZ2 = tvPowerZ2;
    this.tvPowerZ2Label = tvPowerZ2Label;
    this.tvPowerZ2Percent = tvPowerZ2Percent;
    this.tvPowerZ2Range = tvPowerZ2Range;
    this.tvPowerZ3 = tvPowerZ3;
    this.tvPowerZ3Label = tvPowerZ3Label;
    this.tvPowerZ3Percent = tvPowerZ3Percent;
    this.tvPowerZ3Range = tvPowerZ3Range;
    this.tvPowerZ4 = tvPowerZ4;
    this.tvPowerZ4Label = tvPowerZ4Label;
    this.tvPowerZ4Percent = tvPowerZ4Percent;
    this.tvPowerZ4Range = tvPowerZ4Range;
    this.tvPowerZ5 = tvPowerZ5;
    this.tvPowerZ5Label = tvPowerZ5Label;
    this.tvPowerZ5Percent = tvPowerZ5Percent;
    this.tvPowerZ5Range = tvPowerZ5Range;
    this.tvPowerZ6 = tvPowerZ6;
    this.tvPowerZ6Label = tvPowerZ6Label;
    this.tvPowerZ6Percent = tvPowerZ6Percent;
    this.tvPowerZ6Range = tvPowerZ6Range;
    this.tvPowerZ7 = tvPowerZ7;
    this.tvPowerZ7Label = tvPowerZ7Label;
    this.tvPowerZ7Percent = tvPowerZ7Percent;
    this.tvPowerZ7Range = tvPowerZ7Range;
    this.tvRecordId = tvRecordId;
    this.tvZ1 = tvZ1;
    this.tvZ1Label = tvZ1Label;
    this.tvZ1Percent = tvZ1Percent;
    this.tvZ1Range = tvZ1Range;
    this.tvZ2 = tvZ2;
    this.tvZ2Label = tvZ2Label;
    this.tvZ2Percent = tvZ2Percent;
    this.tvZ2Range = tvZ2Range;
    this.tvZ3 = tvZ3;
    this.tvZ3Label = tvZ3Label;
    this.tvZ3Percent = tvZ3Percent;
    this.tvZ3Range = tvZ3Range;
    this.tvZ4 = tvZ4;
    this.tvZ4Label = tvZ4Label;
    this.tvZ4Percent = tvZ4Percent;
    this.tvZ4Range = tvZ4Range;
    this.tvZ5 = tvZ5;
    this.tvZ5Label = tvZ5Label;
    this.tvZ5Percent = tvZ5Percent;
    this.tvZ5Range = tvZ5Range;
  }

  /**
   * The covariant return type narrows ViewBinding's View to ScrollView, so callers get the
   * concrete type without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach. With a null parent, the inflater has no container from
   * which to build layout parameters for the root, and the caller must add the root to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentRecordChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the chart layout and binds it. attachToParent decides only whether the root is added
   * to parent afterwards, not how it is inflated.
   */
  @NonNull
  public static FragmentRecordChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so the inflater can use parent to build layout
    // parameters for the root and still returns the root itself. With true, the inflater would
    // return parent, and bind would then search the container instead of this layout.
    View root = inflater.inflate(R.layout.fragment_record_chart, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when parent is given with true the root is already inside
    // the container when its views are looked up. Either way the lookups start from root, not from
    // parent.
    return bind(root);
  }

  /**
   * Resolves each field's id under rootView in field order and checks each result for null
   * straight after its lookup. The first null jumps out of the labeled block to the throw, so a
   * partly built binding is never returned. This works on any root holding these ids, not only one
   * made by inflate, but the root must be a ScrollView to pass the casts.
   */
  @NonNull
  public static FragmentRecordChartBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the block and reassigned
    // before each search, so when a break leaves the block it names exactly the view that was not
    // found.
    int id;
    // A labeled block rather than a loop: break missingId skips past the return to the throw.
    // Java's definite-assignment rules keep the locals declared inside from being used on that
    // path.
    missingId: {
      // Example of the pattern: if the layout has no altitudeChart, id still holds that id when
      // the break runs, the exception names it, and every later lookup is skipped. When several
      // views are absent, only the first in this order is reported.
      id = R.id.altitudeChart;
      // findChildViewById returns null when no view under the root carries the id, and the check
      // below turns that into the break.
      RecordSummaryView altitudeChart = ViewBindings.findChildViewById(rootView, id);
      if (altitudeChart == null) {
        break missingId;
      }

      id = R.id.altitudeRange;
      TextView altitudeRange = ViewBindings.findChildViewById(rootView, id);
      if (altitudeRange == null) {
        break missingId;
      }

      id = R.id.bg_default_ftp;
      // The generic result of findChildViewById is cast to the declared local type at this
      // assignment. A view with this id but of a class other than RTextView therefore fails here
      // with ClassCastException, not with the missing-view exception.
      RTextView bgDefaultFtp = ViewBindings.findChildViewById(rootView, id);
      if (bgDefaultFtp == null) {
        break missingId;
      }

      id = R.id.bg_default_mhr;
      RTextView bgDefaultMhr = ViewBindings.findChildViewById(rootView, id);
      if (bgDefaultMhr == null) {
        break missingId;
      }

      id = R.id.cdc_chart;
      RecordSummaryView cdcChart = ViewBindings.findChildViewById(rootView, id);
      if (cdcChart == null) {
        break missingId;
      }

      id = R.id.cdc_range;
      TextView cdcRange = ViewBindings.findChildViewById(rootView, id);
      if (cdcRange == null) {
        break missingId;
      }

      id = R.id.default_ftp_group;
      // The Group is looked up like any view, so the layout must give it this id even though it
      // draws nothing itself.
      Group defaultFtpGroup = ViewBindings.findChildViewById(rootView, id);
      if (defaultFtpGroup == null) {
        break missingId;
      }

      id = R.id.default_mhr_group;
      Group defaultMhrGroup = ViewBindings.findChildViewById(rootView, id);
      if (defaultMhrGroup == null) {
        break missingId;
      }

      id = R.id.heart_rate_chart;
      RecordSummaryView heartRateChart = ViewBindings.findChildViewById(rootView, id);
      if (heartRateChart == null) {
        break missingId;
      }

      id = R.id.heart_rate_range;
      TextView heartRateRange = ViewBindings.findChildViewById(rootView, id);
      if (heartRateRange == null) {
        break missingId;
      }

      id = R.id.ll_chart_detail;
      LinearLayout llChartDetail = ViewBindings.findChildViewById(rootView, id);
      if (llChartDetail == null) {
        break missingId;
      }

      id = R.id.power_chart;
      RecordSummaryView powerChart = ViewBindings.findChildViewById(rootView, id);
      if (powerChart == null) {
        break missingId;
      }

      // The seven power bars are looked up Z1 through Z7 before powerRange, because
      // powerProgressBar sorts before powerRange. This order decides which id is reported when
      // several are absent.
      id = R.id.power_progressBar_z1;
      ProgressBar powerProgressBarZ1 = ViewBindings.findChildViewById(rootView, id);
      if (powerProgressBarZ1 == null) {
        break missingId;
      }

      id = R.id.power_progressBar_z2;
      ProgressBar powerProgressBarZ2 = ViewBindings.findChildViewById(rootView, id);
      if (powerProgressBarZ2 == null) {
        break missingId;
      }

      id = R.id.power_progressBar_z3;
      ProgressBar powerProgressBarZ3 = ViewBindings.findChildViewById(rootView, id);
      if (powerProgressBarZ3 == null) {
        break missingId;
      }

      id = R.id.power_progressBar_z4;
      ProgressBar powerProgressBarZ4 = ViewBindings.findChildViewById(rootView, id);
      if (powerProgressBarZ4 == null) {
        break missingId;
      }

      id = R.id.power_progressBar_z5;
      ProgressBar powerProgressBarZ5 = ViewBindings.findChildViewById(rootView, id);
      if (powerProgressBarZ5 == null) {
        break missingId;
      }

      id = R.id.power_progressBar_z6;
      ProgressBar powerProgressBarZ6 = ViewBindings.findChildViewById(rootView, id);
      if (powerProgressBarZ6 == null) {
        break missingId;
      }

      id = R.id.power_progressBar_z7;
      ProgressBar powerProgressBarZ7 = ViewBindings.findChildViewById(rootView, id);
      if (powerProgressBarZ7 == null) {
        break missingId;
      }

      id = R.id.power_range;
      TextView powerRange = ViewBindings.findChildViewById(rootView, id);
      if (powerRange == null) {
        break missingId;
      }

      // The unprefixed bars come after powerRange for the same sort-order reason, and only five
      // ids are looked up.
      id = R.id.progressBar_z1;
      ProgressBar progressBarZ1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ1 == null) {
        break missingId;
      }

      id = R.id.progressBar_z2;
      ProgressBar progressBarZ2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ2 == null) {
        break missingId;
      }

      id = R.id.progressBar_z3;
      ProgressBar progressBarZ3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ3 == null) {
        break missingId;
      }

      id = R.id.progressBar_z4;
      ProgressBar progressBarZ4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ4 == null) {
        break missingId;
      }

      id = R.id.progressBar_z5;
      ProgressBar progressBarZ5 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ5 == null) {
        break missingId;
      }

      id = R.id.rlAltitude;
      RelativeLayout rlAltitude = ViewBindings.findChildViewById(rootView, id);
      if (rlAltitude == null) {
        break missingId;
      }

      id = R.id.rl_cdc;
      RelativeLayout rlCdc = ViewBindings.findChildViewById(rootView, id);
      if (rlCdc == null) {
        break missingId;
      }

      id = R.id.rl_heart_rate;
      RelativeLayout rlHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (rlHeartRate == null) {
        break missingId;
      }

      id = R.id.rl_power;
      RelativeLayout rlPower = ViewBindings.findChildViewById(rootView, id);
      if (rlPower == null) {
        break missingId;
      }

      // Last of the five containers. The next field in sort order is the root itself, taken
      // without a search.
      id = R.id.rl_speed;
      RelativeLayout rlSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeed == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, not the root, so this field is taken by
      // casting rootView and needs no null check. A non-ScrollView root throws ClassCastException
      // here only if every earlier lookup succeeded; otherwise a missing earlier view is reported
      // first.
      ScrollView smartRefreshLayout = (ScrollView) rootView;

      // Lookups resume after the cast with the speed chart and its range text.
      id = R.id.speed_chart;
      RecordSummaryView speedChart = ViewBindings.findChildViewById(rootView, id);
      if (speedChart == null) {
        break missingId;
      }

      id = R.id.speed_range;
      TextView speedRange = ViewBindings.findChildViewById(rootView, id);
      if (speedRange == null) {
        break missingId;
      }

      // tvDefaultFtp and tvDefaultMhr need only be TextViews or subclasses of TextView, unlike the
      // two bg lookups, which require RTextView.
      id = R.id.tv_default_ftp;
      TextView tvDefaultFtp = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultFtp == null) {
        break missingId;
      }

      id = R.id.tv_default_mhr;
      TextView tvDefaultMhr = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultMhr == null) {
        break missingId;
      }

      id = R.id.tv_detail_altitude_label;
      TextView tvDetailAltitudeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAltitudeLabel == null) {
        break missingId;
      }

      id = R.id.tv_detail_altitude_unit;
      TextView tvDetailAltitudeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAltitudeUnit == null) {
        break missingId;
      }

      id = R.id.tv_detail_cdc_label;
      TextView tvDetailCdcLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCdcLabel == null) {
        break missingId;
      }

      id = R.id.tv_detail_heart_rate_label;
      TextView tvDetailHeartRateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailHeartRateLabel == null) {
        break missingId;
      }

      id = R.id.tv_detail_power_label;
      TextView tvDetailPowerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPowerLabel == null) {
        break missingId;
      }

      id = R.id.tv_detail_speed_label;
      TextView tvDetailSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tv_detail_speed_unit;
      TextView tvDetailSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSpeedUnit == null) {
        break missingId;
      }

      // Power-level text lookups run level by level, each level in the order bare, Label, Percent,
      // Range, matching the field order.
      id = R.id.tv_power_z1;
      TextView tvPowerZ1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ1 == null) {
        break missingId;
      }

      id = R.id.tv_power_z1_label;
      TextView tvPowerZ1Label = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ1Label == null) {
        break missingId;
      }

      id = R.id.tv_power_z1_percent;
      TextView tvPowerZ1Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ1Percent == null) {
        break missingId;
      }

      id = R.id.tv_power_z1_range;
      TextView tvPowerZ1Range = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ1Range == null) {
        break missingId;
      }

      id = R.id.tv_power_z2;
      TextView tvPowerZ2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ2 == null) {
        break missingId;
      }

      id = R.id.tv_power_z2_label;
      TextView tvPowerZ2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ2Label == null) {
        break missingId;
      }

      id = R.id.tv_power_z2_percent;
      TextView tvPowerZ2Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ2Percent == null) {
        break missingId;
      }

      id = R.id.tv_power_z2_range;
      TextView tvPowerZ2Range = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ2Range == null) {
        break missingId;
      }

      id = R.id.tv_power_z3;
      TextView tvPowerZ3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ3 == null) {
        break missingId;
      }

      id = R.id.tv_power_z3_label;
      TextView tvPowerZ3Label = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ3Label == null) {
        break missingId;
      }

      id = R.id.tv_power_z3_percent;
      TextView tvPowerZ3Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ3Percent == null) {
        break missingId;
      }

      id = R.id.tv_power_z3_range;
      TextView tvPowerZ3Range = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ3Range == null) {
        break missingId;
      }

      id = R.id.tv_power_z4;
      TextView tvPowerZ4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ4 == null) {
        break missingId;
      }

      id = R.id.tv_power_z4_label;
      TextView tvPowerZ4Label = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ4Label == null) {
        break missingId;
      }

      id = R.id.tv_power_z4_percent;
      TextView tvPowerZ4Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ4Percent == null) {
        break missingId;
      }

      id = R.id.tv_power_z4_range;
      TextView tvPowerZ4Range = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ4Range == null) {
        break missingId;
      }

      id = R.id.tv_power_z5;
      TextView tvPowerZ5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ5 == null) {
        break missingId;
      }

      id = R.id.tv_power_z5_label;
      TextView tvPowerZ5Label = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ5Label == null) {
        break missingId;
      }

      id = R.id.tv_power_z5_percent;
      TextView tvPowerZ5Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ5Percent == null) {
        break missingId;
      }

      id = R.id.tv_power_z5_range;
      TextView tvPowerZ5Range = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ5Range == null) {
        break missingId;
      }

      id = R.id.tv_power_z6;
      TextView tvPowerZ6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ6 == null) {
        break missingId;
      }

      id = R.id.tv_power_z6_label;
      TextView tvPowerZ6Label = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ6Label == null) {
        break missingId;
      }

      id = R.id.tv_power_z6_percent;
      TextView tvPowerZ6Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ6Percent == null) {
        break missingId;
      }

      id = R.id.tv_power_z6_range;
      TextView tvPowerZ6Range = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ6Range == null) {
        break missingId;
      }

      id = R.id.tv_power_z7;
      TextView tvPowerZ7 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ7 == null) {
        break missingId;
      }

      id = R.id.tv_power_z7_label;
      TextView tvPowerZ7Label = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ7Label == null) {
        break missingId;
      }

      id = R.id.tv_power_z7_percent;
      TextView tvPowerZ7Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ7Percent == null) {
        break missingId;
      }

      id = R.id.tv_power_z7_range;
      TextView tvPowerZ7Range = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerZ7Range == null) {
        break missingId;
      }

      // tvRecordId is looked up between the two level blocks, following the same sort order as its
      // field.
      id = R.id.tv_record_id;
      TextView tvRecordId = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordId == null) {
        break missingId;
      }

      // Unprefixed level text lookups mirror the power ones but stop at level five.
      id = R.id.tv_z1;
      TextView tvZ1 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ1 == null) {
        break missingId;
      }

      id = R.id.tv_z1_label;
      TextView tvZ1Label = ViewBindings.findChildViewById(rootView, id);
      if (tvZ1Label == null) {
        break missingId;
      }

      id = R.id.tv_z1_percent;
      TextView tvZ1Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ1Percent == null) {
        break missingId;
      }

      id = R.id.tv_z1_range;
      TextView tvZ1Range = ViewBindings.findChildViewById(rootView, id);
      if (tvZ1Range == null) {
        break missingId;
      }

      id = R.id.tv_z2;
      TextView tvZ2 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ2 == null) {
        break missingId;
      }

      id = R.id.tv_z2_label;
      TextView tvZ2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvZ2Label == null) {
        break missingId;
      }

      id = R.id.tv_z2_percent;
      TextView tvZ2Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ2Percent == null) {
        break missingId;
      }

      id = R.id.tv_z2_range;
      TextView tvZ2Range = ViewBindings.findChildViewById(rootView, id);
      if (tvZ2Range == null) {
        break missingId;
      }

      id = R.id.tv_z3;
      TextView tvZ3 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3 == null) {
        break missingId;
      }

      id = R.id.tv_z3_label;
      TextView tvZ3Label = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3Label == null) {
        break missingId;
      }

      id = R.id.tv_z3_percent;
      TextView tvZ3Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3Percent == null) {
        break missingId;
      }

      id = R.id.tv_z3_range;
      TextView tvZ3Range = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3Range == null) {
        break missingId;
      }

      id = R.id.tv_z4;
      TextView tvZ4 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ4 == null) {
        break missingId;
      }

      id = R.id.tv_z4_label;
      TextView tvZ4Label = ViewBindings.findChildViewById(rootView, id);
      if (tvZ4Label == null) {
        break missingId;
      }

      id = R.id.tv_z4_percent;
      TextView tvZ4Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ4Percent == null) {
        break missingId;
      }

      id = R.id.tv_z4_range;
      TextView tvZ4Range = ViewBindings.findChildViewById(rootView, id);
      if (tvZ4Range == null) {
        break missingId;
      }

      id = R.id.tv_z5;
      TextView tvZ5 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5 == null) {
        break missingId;
      }

      id = R.id.tv_z5_label;
      TextView tvZ5Label = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5Label == null) {
        break missingId;
      }

      id = R.id.tv_z5_percent;
      TextView tvZ5Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5Percent == null) {
        break missingId;
      }

      // Last required lookup. Once it passes, every local holds a non-null view of its declared
      // type.
      id = R.id.tv_z5_range;
      TextView tvZ5Range = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5Range == null) {
        break missingId;
      }

      // Builds the binding from the locals in constructor order. rootView is cast again for the
      // first argument and is the same object as smartRefreshLayout.
      return new FragmentRecordChartBinding((ScrollView) rootView, altitudeChart, altitudeRange,
          bgDefaultFtp, bgDefaultMhr, cdcChart, cdcRange, defaultFtpGroup, defaultMhrGroup,
          heartRateChart, heartRateRange, llChartDetail, powerChart, powerProgressBarZ1,
          powerProgressBarZ2, powerProgressBarZ3, powerProgressBarZ4, powerProgressBarZ5,
          powerProgressBarZ6, powerProgressBarZ7, powerRange, progressBarZ1, progressBarZ2,
          progressBarZ3, progressBarZ4, progressBarZ5, rlAltitude, rlCdc, rlHeartRate, rlPower,
          rlSpeed, smartRefreshLayout, speedChart, speedRange, tvDefaultFtp, tvDefaultMhr,
          tvDetailAltitudeLabel, tvDetailAltitudeUnit, tvDetailCdcLabel, tvDetailHeartRateLabel,
          tvDetailPowerLabel, tvDetailSpeedLabel, tvDetailSpeedUnit, tvPowerZ1, tvPowerZ1Label,
          tvPowerZ1Percent, tvPowerZ1Range, tvPowerZ2, tvPowerZ2Label, tvPowerZ2Percent,
          tvPowerZ2Range, tvPowerZ3, tvPowerZ3Label, tvPowerZ3Percent, tvPowerZ3Range, tvPowerZ4,
          tvPowerZ4Label, tvPowerZ4Percent, tvPowerZ4Range, tvPowerZ5, tvPowerZ5Label,
          tvPowerZ5Percent, tvPowerZ5Range, tvPowerZ6, tvPowerZ6Label, tvPowerZ6Percent,
          tvPowerZ6Range, tvPowerZ7, tvPowerZ7Label, tvPowerZ7Percent, tvPowerZ7Range, tvRecordId,
          tvZ1, tvZ1Label, tvZ1Percent, tvZ1Range, tvZ2, tvZ2Label, tvZ2Percent, tvZ2Range, tvZ3,
          tvZ3Label, tvZ3Percent, tvZ3Range, tvZ4, tvZ4Label, tvZ4Percent, tvZ4Range, tvZ5,
          tvZ5Label, tvZ5Percent, tvZ5Range);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry form, for
    // example "com.oblebex.rider:id/cdc_range" when the cdc_range lookup fails. Only the first
    // missing view in lookup order is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller gets either a fully populated binding or
    // none. concat appends the resolved name to the fixed message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
