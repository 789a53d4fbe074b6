/*
 * Wraps the view tree of the layout R.layout.activity_record_detail_share in one object whose
 * final fields point at its child views. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an existing root view to bind directly. bind
 * looks up each required ID in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that ID. Only when every lookup succeeds does it call the
 * private constructor, which stores each view once. getRoot hands back the root LinearLayout, and
 * the object holds no other state.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.CircleImageView;
import com.oblebex.rider.widget.RecordDetailCourseTrainSummaryView;
import com.oblebex.rider.widget.RecordSummaryView;
import com.oblebex.rider.widget.Toolbar;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Instances exist only through bind, because the constructor is private. Every public field is
 * final and non-null once an instance is returned, so callers can read any field without a null
 * check. The binding keeps references to views but never observes or updates them, so anything
 * those views show is set by the code that holds the binding.
 */
public final class ActivityRecordDetailShareBinding implements ViewBinding {
  /**
   * The root of the bound tree, stored as a LinearLayout because bind casts the view it was given
   * to that type before construction. The field is private, so getRoot is the only way to reach
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Chart view found under R.id.altitudeChart. It is one of five RecordSummaryView fields, along
   * with cdcChart, heartRateChart, powerChart and speedChart. Each of the five names altitude,
   * cdc, heart rate, power and speed also has a Range TextView, an rl container, an ll detail
   * layout, Ave, Max and Min TextViews and a detail label.
   */
  @NonNull
  public final RecordSummaryView altitudeChart;

  /**
   * Bound from the camelCase ID R.id.altitudeRange, while cdcRange, heartRateRange, powerRange and
   * speedRange come from snake_case IDs such as R.id.cdc_range. Field names are camelCase either
   * way, and bind looks each view up by the ID constant, not by the field name.
   */
  @NonNull
  public final TextView altitudeRange;

  /**
   * One of three RecyclerView fields, along with otherRecyclerView and recyclerView. The binding
   * only locates them and sets no adapter or layout manager, so the caller must configure each one
   * before it shows items.
   */
  @NonNull
  public final RecyclerView baseRecyclerView;

  @NonNull
  public final RecordSummaryView cdcChart;

  @NonNull
  public final TextView cdcRange;

  /**
   * Bound from R.id.course_train_view and typed as the project's
   * RecordDetailCourseTrainSummaryView. The view under that ID must be that class or a subclass,
   * or bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final RecordDetailCourseTrainSummaryView courseTrainView;

  /**
   * The divider fields are typed as plain View, so any view class under these IDs binds without a
   * cast failure. There are dividers for altitude, heart rate, power, speed and user info, but
   * none for cdc.
   */
  @NonNull
  public final View dividerAltitude;

  @NonNull
  public final View dividerHeartRate;

  @NonNull
  public final View dividerPower;

  @NonNull
  public final View dividerSpeed;

  @NonNull
  public final View dividerUserInfo;

  /**
   * Bound from R.id.fl_map. It is one of four FrameLayout fields, along with flRoot,
   * mapViewContainer and progressBar.
   */
  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final FrameLayout flRoot;

  /**
   * The only GridLayout field. It uses the platform android.widget.GridLayout imported above, so a
   * layout that declares a different GridLayout class under R.id.glTemperature fails the cast in
   * bind.
   */
  @NonNull
  public final GridLayout glTemperature;

  @NonNull
  public final RecordSummaryView heartRateChart;

  @NonNull
  public final TextView heartRateRange;

  /**
   * Typed as the project's CircleImageView and bound from R.id.img_avatar, so the layout must
   * declare that class or a subclass under this ID.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  /**
   * Typed as ShapeableImageView from the Material Components library and found under
   * R.id.img_header.
   */
  @NonNull
  public final ShapeableImageView imgHeader;

  /**
   * imgLoading and ivAvgTag are typed as plain ImageView, so any ImageView subclass placed under
   * their IDs still binds.
   */
  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView ivAvgTag;

  /**
   * There are ten LinearLayout fields starting with ll. Most come from snake_case IDs such as
   * R.id.ll_altitude_detail, while llBase, llOtherData and llTemprature come from camelCase IDs
   * with the same spelling as the field.
   */
  @NonNull
  public final LinearLayout llAltitudeDetail;

  @NonNull
  public final LinearLayout llBase;

  @NonNull
  public final LinearLayout llCdcDetail;

  @NonNull
  public final LinearLayout llChart;

  @NonNull
  public final LinearLayout llCycLabel;

  @NonNull
  public final LinearLayout llHeartRateDetail;

  @NonNull
  public final LinearLayout llOtherData;

  @NonNull
  public final LinearLayout llPowerDetail;

  @NonNull
  public final LinearLayout llSpeedDetail;

  /**
   * The field and its ID R.id.llTemprature share this spelling. bind looks the view up by that ID,
   * so if the layout spells the ID any other way, this lookup finds nothing and bind throws.
   */
  @NonNull
  public final LinearLayout llTemprature;

  /**
   * Found under R.id.mapViewContainer. It and flMap are separate FrameLayout fields with separate
   * IDs, so code must pick the one it means.
   */
  @NonNull
  public final FrameLayout mapViewContainer;

  @NonNull
  public final RecyclerView otherRecyclerView;

  @NonNull
  public final RecordSummaryView powerChart;

  /**
   * First of seven ProgressBars, powerProgressBarZ1 to powerProgressBarZ7, bound from IDs
   * power_progressBar_z1 to power_progressBar_z7. Each zone number n also has tvPowerZn,
   * tvPowerZnLabel, tvPowerZnPercent and tvPowerZnRange. The power zone rows therefore run from 1
   * to 7, while the rows without the power prefix stop at 5.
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
   * This field is a FrameLayout, not a ProgressBar, bound from R.id.progressBar. It is separate
   * from the five ProgressBar fields progressBarZ1 to progressBarZ5, and ProgressBar methods
   * called on it do not compile.
   */
  @NonNull
  public final FrameLayout progressBar;

  /**
   * First of five ProgressBars, progressBarZ1 to progressBarZ5, bound from IDs progressBar_z1 to
   * progressBar_z5. Each zone number n from 1 to 5 also has tvZn, tvZnLabel, tvZnPercent and
   * tvZnRange.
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

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Six RelativeLayout fields start with rl: rlAltitude, rlCdc, rlHeartRate, rlPower, rlSpeed and
   * rlUserInfo. rlAltitude comes from a camelCase ID and the other five from snake_case IDs such
   * as R.id.rl_cdc.
   */
  @NonNull
  public final RelativeLayout rlAltitude;

  @NonNull
  public final RelativeLayout rlCdc;

  /**
   * Unlike the other rl fields, this one is a LinearLayout, and bind casts the view under
   * R.id.rl_detail_header to LinearLayout. If the layout declares a RelativeLayout there, bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlDetailHeader;

  @NonNull
  public final RelativeLayout rlHeartRate;

  @NonNull
  public final RelativeLayout rlPower;

  @NonNull
  public final RelativeLayout rlSpeed;

  @NonNull
  public final RelativeLayout rlUserInfo;

  /**
   * The ScrollView under R.id.scroll_content. As a platform ScrollView it accepts a single direct
   * child.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final RecordSummaryView speedChart;

  /**
   * Bound from R.id.speed_detail_unit. It is a different view from tvDetailSpeedUnit under
   * R.id.tv_detail_speed_unit, so setting text on one leaves the other unchanged.
   */
  @NonNull
  public final TextView speedDetailUnit;

  @NonNull
  public final TextView speedRange;

  /**
   * This is the project's own com.oblebex.rider.widget.Toolbar, as imported above. It is not the
   * platform or AndroidX Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Found under R.id.tv_altitude_unit. It is distinct from tvDetailAltitudeUnit under
   * R.id.tv_detail_altitude_unit, and each needs its own update.
   */
  @NonNull
  public final TextView tvAltitudeUnit;

  /**
   * First of the Ave TextViews: tvAveAltitude, tvAveCdc, tvAveHeartRate, tvAvePower and
   * tvAveSpeed, from IDs of the form tv_ave_<name>. tvAverageTemperature follows a different ID
   * pattern, tv_average_temperature.
   */
  @NonNull
  public final TextView tvAveAltitude;

  @NonNull
  public final TextView tvAveCdc;

  @NonNull
  public final TextView tvAveHeartRate;

  @NonNull
  public final TextView tvAvePower;

  @NonNull
  public final TextView tvAveSpeed;

  /**
   * Temperature has a value TextView and a Label TextView for average and for max, and no min
   * field. The five other names each have both Max and Min views.
   */
  @NonNull
  public final TextView tvAverageTemperature;

  @NonNull
  public final TextView tvAverageTemperatureLabel;

  /**
   * The five detail labels tvDetailAltitudeLabel, tvDetailCdcLabel, tvDetailHeartRateLabel,
   * tvDetailPowerLabel and tvDetailSpeedLabel come from IDs of the form tv_detail_<name>_label.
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

  /**
   * Ride mileage has a value view and a unit view, bound from R.id.tv_detail_ride_mileage and
   * R.id.tv_detail_ride_mileage_unit.
   */
  @NonNull
  public final TextView tvDetailRideMileage;

  @NonNull
  public final TextView tvDetailRideMileageUnit;

  @NonNull
  public final TextView tvDetailSpeedLabel;

  @NonNull
  public final TextView tvDetailSpeedUnit;

  /**
   * tvDownload, tvInstagram, tvWeChat and tvWeChatBBS are plain TextViews. No click listener is
   * attached here, so any action on them is wired by the code that uses the binding.
   */
  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDurationDetail;

  /**
   * Start, end and total time each have a value TextView and a Label TextView, from ID pairs such
   * as R.id.tv_end_time and R.id.tv_end_time_label.
   */
  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTimeLabel;

  @NonNull
  public final TextView tvInstagram;

  /**
   * Max TextViews exist for altitude, cdc, heart rate, power, speed and temperature, from IDs of
   * the form tv_max_<name>.
   */
  @NonNull
  public final TextView tvMaxAltitude;

  @NonNull
  public final TextView tvMaxCdc;

  @NonNull
  public final TextView tvMaxHeartRate;

  @NonNull
  public final TextView tvMaxPower;

  @NonNull
  public final TextView tvMaxSpeed;

  @NonNull
  public final TextView tvMaxTemperature;

  @NonNull
  public final TextView tvMaxTemperatureLabel;

  /**
   * Min TextViews cover altitude, cdc, heart rate, power and speed, from IDs of the form
   * tv_min_<name>. There is none for temperature.
   */
  @NonNull
  public final TextView tvMinAltitude;

  @NonNull
  public final TextView tvMinCdc;

  @NonNull
  public final TextView tvMinHeartRate;

  @NonNull
  public final TextView tvMinPower;

  @NonNull
  public final TextView tvMinSpeed;

  /**
   * The plain TextView for power zone 1. Each zone's four views bind from IDs tv_power_zn,
   * tv_power_zn_label, tv_power_zn_percent and tv_power_zn_range. For zone 3, for example, those
   * are R.id.tv_power_z3, R.id.tv_power_z3_label, R.id.tv_power_z3_percent and
   * R.id.tv_power_z3_range.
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

  /**
   * Zone 7 is the last power zone. The seven zones give 28 TextViews, matched by the seven
   * powerProgressBarZn fields.
   */
  @NonNull
  public final TextView tvPowerZ7;

  @NonNull
  public final TextView tvPowerZ7Label;

  @NonNull
  public final TextView tvPowerZ7Percent;

  @NonNull
  public final TextView tvPowerZ7Range;

  @NonNull
  public final TextView tvRecordId;

  /**
   * Bound from R.id.tv_ride_start_time, a separate view from tvStartTime under R.id.tv_start_time.
   */
  @NonNull
  public final TextView tvRideStartTime;

  @NonNull
  public final TextView tvRideType;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeLabel;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvTotalTimeLabel;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWeChat;

  @NonNull
  public final TextView tvWeChatBBS;

  /**
   * The plain TextView for zone 1 of the five-zone group. tvZ1 to tvZ5, with their Label, Percent
   * and Range views, give 20 TextViews from IDs such as R.id.tv_z1_percent.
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
   * Private and called only from bind after every view has been found, so no instance ever has a
   * missing view. The parameters are positional and dozens share the type TextView, so passing two
   * of them in swapped order still compiles and silently binds each field to the other's view. The
   * parameter list, the assignments below and the call in bind must therefore stay in the same
   * order.
   */
  private ActivityRecordDetailShareBinding(@NonNull LinearLayout rootView,
      @NonNull RecordSummaryView altitudeChart, @NonNull TextView altitudeRange,
      @NonNull RecyclerView baseRecyclerView, @NonNull RecordSummaryView cdcChart,
      @NonNull TextView cdcRange, @NonNull RecordDetailCourseTrainSummaryView courseTrainView,
      @NonNull View dividerAltitude, @NonNull View dividerHeartRate, @NonNull View dividerPower,
      @NonNull View dividerSpeed, @NonNull View dividerUserInfo, @NonNull FrameLayout flMap,
      @NonNull FrameLayout flRoot, @NonNull GridLayout glTemperature,
      @NonNull RecordSummaryView heartRateChart, @NonNull TextView heartRateRange,
      @NonNull CircleImageView imgAvatar, @NonNull ShapeableImageView imgHeader,
      @NonNull ImageView imgLoading, @NonNull ImageView ivAvgTag,
      @NonNull LinearLayout llAltitudeDetail, @NonNull LinearLayout llBase,
      @NonNull LinearLayout llCdcDetail, @NonNull LinearLayout llChart,
      @NonNull LinearLayout llCycLabel, @NonNull LinearLayout llHeartRateDetail,
      @NonNull LinearLayout llOtherData, @NonNull LinearLayout llPowerDetail,
      @NonNull LinearLayout llSpeedDetail, @NonNull LinearLayout llTemprature,
      @NonNull FrameLayout mapViewContainer, @NonNull RecyclerView otherRecyclerView,
      @NonNull RecordSummaryView powerChart, @NonNull ProgressBar powerProgressBarZ1,
      @NonNull ProgressBar powerProgressBarZ2, @NonNull ProgressBar powerProgressBarZ3,
      @NonNull ProgressBar powerProgressBarZ4, @NonNull ProgressBar powerProgressBarZ5,
      @NonNull ProgressBar powerProgressBarZ6, @NonNull ProgressBar powerProgressBarZ7,
      @NonNull TextView powerRange, @NonNull FrameLayout progressBar,
      @NonNull ProgressBar progressBarZ1, @NonNull ProgressBar progressBarZ2,
      @NonNull ProgressBar progressBarZ3, @NonNull ProgressBar progressBarZ4,
      @NonNull ProgressBar progressBarZ5, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlAltitude, @NonNull RelativeLayout rlCdc,
      @NonNull LinearLayout rlDetailHeader, @NonNull RelativeLayout rlHeartRate,
      @NonNull RelativeLayout rlPower, @NonNull RelativeLayout rlSpeed,
      @NonNull RelativeLayout rlUserInfo, @NonNull ScrollView scrollContent,
      @NonNull RecordSummaryView speedChart, @NonNull TextView speedDetailUnit,
      @NonNull TextView speedRange, @NonNull Toolbar toolbar, @NonNull TextView tvAltitudeUnit,
      @NonNull TextView tvAveAltitude, @NonNull TextView tvAveCdc, @NonNull TextView tvAveHeartRate,
      @NonNull TextView tvAvePower, @NonNull TextView tvAveSpeed,
      @NonNull TextView tvAverageTemperature, @NonNull TextView tvAverageTemperatureLabel,
      @NonNull TextView tvDetailAltitudeLabel, @NonNull TextView tvDetailAltitudeUnit,
      @NonNull TextView tvDetailCdcLabel, @NonNull TextView tvDetailHeartRateLabel,
      @NonNull TextView tvDetailPowerLabel, @NonNull TextView tvDetailRideMileage,
      @NonNull TextView tvDetailRideMileageUnit, @NonNull TextView tvDetailSpeedLabel,
      @NonNull TextView tvDetailSpeedUnit, @NonNull TextView tvDownload,
      @NonNull TextView tvDurationDetail, @NonNull TextView tvEndTime,
      @NonNull TextView tvEndTimeLabel, @NonNull TextView tvInstagram,
      @NonNull TextView tvMaxAltitude, @NonNull TextView tvMaxCdc, @NonNull TextView tvMaxHeartRate,
      @NonNull TextView tvMaxPower, @NonNull TextView tvMaxSpeed,
      @NonNull TextView tvMaxTemperature, @NonNull TextView tvMaxTemperatureLabel,
      @NonNull TextView tvMinAltitude, @NonNull TextView tvMinCdc, @NonNull TextView tvMinHeartRate,
      @NonNull TextView tvMinPower, @NonNull TextView tvMinSpeed, @NonNull TextView tvPowerZ1,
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
      @NonNull TextView tvPowerZ7Range, @NonNull TextView tvRecordId,
      @NonNull TextView tvRideStartTime, @NonNull TextView tvRideType,
      @NonNull TextView tvStartTime, @NonNull TextView tvStartTimeLabel,
      @NonNull TextView tvTotalTime, @NonNull TextView tvTotalTimeLabel,
      @NonNull TextView tvUserName, @NonNull TextView tvWeChat, @NonNull TextView tvWeChatBBS,
      @NonNull TextView tvZ1, @NonNull TextView tvZ1Label, @NonNull TextView tvZ1Percent,
      @NonNull TextView tvZ1Range, @NonNull TextView tvZ2, @NonNull TextView tvZ2Label,
      @NonNull TextView tvZ2Percent, @NonNull TextView tvZ2Range, @NonNull TextView tvZ3,
      @NonNull TextView tvZ3Label, @NonNull TextView tvZ3Percent, @NonNull TextView tvZ3Range,
      @NonNull TextView tvZ4, @NonNull TextView tvZ4Label, @NonNull TextView tvZ4Percent,
      @NonNull TextView tvZ4Range, @NonNull TextView tvZ5, @NonNull TextView tvZ5Label,
      @NonNull TextView tvZ5Percent, @NonNull TextView tvZ5Range) {
    // Each parameter is copied to the field of the same name. Because these fields are final, this
    // constructor is the only place they are set.
    this.rootView = rootView;
    this.altitudeChart = altitudeChart;
    this.altitudeRange = altitudeRange;
    this.baseRecyclerView = baseRecyclerView;
    this.cdcChart = cdcChart;
    this.cdcRange = cdcRange;
    this.courseTrainView = courseTrainView;
    this.dividerAltitude = dividerAltitude;
    this.dividerHeartRate = dividerHeartRate;
    this.dividerPower = dividerPower;
    this.dividerSpeed = dividerSpeed;
    this.dividerUserInfo = dividerUserInfo;
    this.flMap = flMap;
    this.flRoot = flRoot;
    this.glTemperature = glTemperature;
    this.heartRateChart = heartRateChart;
    this.heartRateRange = heartRateRange;
    this.imgAvatar = imgAvatar;
    this.imgHeader = imgHeader;
    this.imgLoading = imgLoading;
    this.ivAvgTag = ivAvgTag;
    this.llAltitudeDetail = llAltitudeDetail;
    this.llBase = llBase;
    this.llCdcDetail = llCdcDetail;
    this.llChart = llChart;
    this.llCycLabel = llCycLabel;
    this.llHeartRateDetail = llHeartRateDetail;
    this.llOtherData = llOtherData;
    this.llPowerDetail = llPowerDetail;
    this.llSpeedDetail = llSpeedDetail;
    this.llTemprature = llTemprature;
    this.mapViewContainer = mapViewContainer;
    this.otherRecyclerView = otherRecyclerView;
    this.powerChart = powerChart;
    this.powerProgressBarZ1 = powerProgressBarZ1;
    this.powerProgressBarZ2 = powerProgressBarZ2;
    this.powerProgressBarZ3 = powerProgressBarZ3;
    this.powerProgressBarZ4 = powerProgressBarZ4;
    this.powerProgressBarZ5 = powerProgressBarZ5;
    this.powerProgressBarZ6 = powerProgressBarZ6;
    this.powerProgressBarZ7 = powerProgressBarZ7;
    this.powerRange = powerRange;
    this.progressBar = progressBar;
    this.progressBarZ1 = progressBarZ1;
    this.progressBarZ2 = progressBarZ2;
    this.progressBarZ3 = progressBarZ3;
    this.progressBarZ4 = progressBarZ4;
    this.progressBarZ5 = progressBarZ5;
    this.recyclerView = recyclerView;
    this.rlAltitude = rlAltitude;
    this.rlCdc = rlCdc;
    this.rlDetailHeader = rlDetailHeader;
    this.rlHeartRate = rlHeartRate;
    this.rlPower = rlPower;
    this.rlSpeed = rlSpeed;
    this.rlUserInfo = rlUserInfo;
    this.scrollContent = scrollContent;
    this.speedChart = speedChart;
    this.speedDetailUnit = speedDetailUnit;
    this.speedRange = speedRange;
    this.toolbar = toolbar;
    this.tvAltitudeUnit = tvAltitudeUnit;
    this.tvAveAltitude = tvAveAltitude;
    this.tvAveCdc = tvAveCdc;
    this.tvAveHeartRate = tvAveHeartRate;
    this.tvAvePower = tvAvePower;
    this.tvAveSpeed = tvAveSpeed;
    this.tvAverageTemperature = tvAverageTemperature;
    this.tvAverageTemperatureLabel = tvAverageTemperatureLabel;
    this.tvDetailAltitudeLabel = tvDetailAltitudeLabel;
    this.tvDetailAltitudeUnit = tvDetailAltitudeUnit;
    this.tvDetailCdcLabel = tvDetailCdcLabel;
    this.tvDetailHeartRateLabel = tvDetailHeartRateLabel;
    this.tvDetailPowerLabel = tvDetailPowerLabel;
    this.tvDetailRideMileage = tvDetailRideMileage;
    this.tvDetailRideMileageUnit = tvDetailRideMileageUnit;
    this.tvDetailSpeedLabel = tvDetailSpeedLabel;
    this.tvDetailSpeedUnit = tvDetailSpeedUnit;
    this.tvDownload = tvDownload;
    this.tvDurationDetail = tvDurationDetail;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeLabel = tvEndTimeLabel;
    this.tvInstagram = tvInstagram;
    this.tvMaxAltitude = tvMaxAltitude;
    this.tvMaxCdc = tvMaxCdc;
    this.tvMaxHeartRate = tvMaxHeartRate;
    this.tvMaxPower = tvMaxPower;
    this.tvMaxSpeed = tvMaxSpeed;
    this.tvMaxTemperature = tvMaxTemperature;
    this.tvMaxTemperatureLabel = tvMaxTemperatureLabel;
    this.tvMinAltitude = tvMinAltitude;
    this.tvMinCdc = tvMinCdc;
    this.tvMinHeartRate = tvMinHeartRate;
    this.tvMinPower = tvMinPower;
    this.tvMinSpeed = tvMinSpeed;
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
    this.tvRideStartTime = tvRideStartTime;
    this.tvRideType = tvRideType;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeLabel = tvStartTimeLabel;
    this.tvTotalTime = tvTotalTime;
    this.tvTotalTimeLabel = tvTotalTimeLabel;
    this.tvUserName = tvUserName;
    this.tvWeChat = tvWeChat;
    this.tvWeChatBBS = tvWeChatBBS;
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
   * Returns the same LinearLayout instance that inflate produced or that was passed to bind. This
   * is the root view the ViewBinding interface asks for.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static ActivityRecordDetailShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to resolve the root's layout_ attributes
    // against, so those attributes are not applied. The returned root is detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false. With
   * attachToParent true and a null parent, the addView call below throws NullPointerException.
   */
  @NonNull
  public static ActivityRecordDetailShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout
    // parameters and returns the inflated root itself rather than parent. bind needs that root to
    // be the LinearLayout at the top of the layout.
    View root = inflater.inflate(R.layout.activity_record_detail_share, parent, false);
    // Attaching is done by hand after inflation, so the root that goes into parent is the same
    // view that gets bound.
    if (attachToParent) {
      // This runs before bind, so if bind then throws for a missing view, the root stays added to
      // parent.
      parent.addView(root);
    }
    // Every inflate path ends here, so the required-view checks apply to every binding however it
    // was made.
    return bind(root);
  }

  /**
   * Builds a binding from a view that already holds the layout's tree. It accepts any view whose
   * type and descendants match: the root must be a LinearLayout, and every ID below must resolve
   * to a view beneath it, otherwise bind throws.
   */
  @NonNull
  public static ActivityRecordDetailShareBinding bind(@NonNull View rootView) {
    // On leaving the labeled block early, id holds the first view ID that was not found.
    int id;
    // The labeled block gives every failed lookup one shared exit. Each break skips the remaining
    // lookups and the return, and lands at the error path after the block. The return inside the
    // block is the only normal exit.
    missingId: {
      // Lookups run in the same order as the fields. id is overwritten before each lookup, so when
      // one fails it still holds the ID just searched. For example, if both R.id.power_range and
      // R.id.tv_z5 are absent, the message names power_range, because it is searched first.
      id = R.id.altitudeChart;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // ID. Its result type comes from the variable, so a view of another class under this ID
      // raises ClassCastException at this assignment instead of returning null.
      RecordSummaryView altitudeChart = ViewBindings.findChildViewById(rootView, id);
      if (altitudeChart == null) {
        break missingId;
      }

      id = R.id.altitudeRange;
      TextView altitudeRange = ViewBindings.findChildViewById(rootView, id);
      if (altitudeRange == null) {
        break missingId;
      }

      id = R.id.baseRecyclerView;
      RecyclerView baseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (baseRecyclerView == null) {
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

      id = R.id.course_train_view;
      // The assignment casts to RecordDetailCourseTrainSummaryView, the most specific type among
      // these lookups after the other project widgets.
      RecordDetailCourseTrainSummaryView courseTrainView = ViewBindings.findChildViewById(rootView, id);
      if (courseTrainView == null) {
        break missingId;
      }

      id = R.id.dividerAltitude;
      // The divider lookups assign to plain View, so they can fail only when the ID is absent,
      // never on type.
      View dividerAltitude = ViewBindings.findChildViewById(rootView, id);
      if (dividerAltitude == null) {
        break missingId;
      }

      id = R.id.dividerHeartRate;
      View dividerHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeartRate == null) {
        break missingId;
      }

      id = R.id.dividerPower;
      View dividerPower = ViewBindings.findChildViewById(rootView, id);
      if (dividerPower == null) {
        break missingId;
      }

      id = R.id.dividerSpeed;
      View dividerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (dividerSpeed == null) {
        break missingId;
      }

      id = R.id.divider_user_info;
      View dividerUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (dividerUserInfo == null) {
        break missingId;
      }

      id = R.id.fl_map;
      FrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.fl_root;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.glTemperature;
      GridLayout glTemperature = ViewBindings.findChildViewById(rootView, id);
      if (glTemperature == null) {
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

      id = R.id.img_avatar;
      // CircleImageView is the project's own class, so the layout must declare that class or a
      // subclass under R.id.img_avatar.
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_header;
      ShapeableImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.ivAvgTag;
      ImageView ivAvgTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAvgTag == null) {
        break missingId;
      }

      id = R.id.ll_altitude_detail;
      LinearLayout llAltitudeDetail = ViewBindings.findChildViewById(rootView, id);
      if (llAltitudeDetail == null) {
        break missingId;
      }

      id = R.id.llBase;
      LinearLayout llBase = ViewBindings.findChildViewById(rootView, id);
      if (llBase == null) {
        break missingId;
      }

      id = R.id.ll_cdc_detail;
      LinearLayout llCdcDetail = ViewBindings.findChildViewById(rootView, id);
      if (llCdcDetail == null) {
        break missingId;
      }

      id = R.id.ll_chart;
      LinearLayout llChart = ViewBindings.findChildViewById(rootView, id);
      if (llChart == null) {
        break missingId;
      }

      id = R.id.ll_cyc_label;
      LinearLayout llCycLabel = ViewBindings.findChildViewById(rootView, id);
      if (llCycLabel == null) {
        break missingId;
      }

      id = R.id.ll_heart_rate_detail;
      LinearLayout llHeartRateDetail = ViewBindings.findChildViewById(rootView, id);
      if (llHeartRateDetail == null) {
        break missingId;
      }

      id = R.id.llOtherData;
      LinearLayout llOtherData = ViewBindings.findChildViewById(rootView, id);
      if (llOtherData == null) {
        break missingId;
      }

      id = R.id.ll_power_detail;
      LinearLayout llPowerDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPowerDetail == null) {
        break missingId;
      }

      id = R.id.ll_speed_detail;
      LinearLayout llSpeedDetail = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedDetail == null) {
        break missingId;
      }

      id = R.id.llTemprature;
      LinearLayout llTemprature = ViewBindings.findChildViewById(rootView, id);
      if (llTemprature == null) {
        break missingId;
      }

      id = R.id.mapViewContainer;
      FrameLayout mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      id = R.id.otherRecyclerView;
      RecyclerView otherRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (otherRecyclerView == null) {
        break missingId;
      }

      id = R.id.power_chart;
      RecordSummaryView powerChart = ViewBindings.findChildViewById(rootView, id);
      if (powerChart == null) {
        break missingId;
      }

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

      id = R.id.progressBar;
      // Assigned to FrameLayout, so the view under R.id.progressBar must be a FrameLayout or a
      // subclass. A ProgressBar under this ID throws ClassCastException here.
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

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

      // This plain recyclerView lookup comes after the progress bars and before the rl containers,
      // in line with the field order.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.rl_detail_header;
      LinearLayout rlDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlDetailHeader == null) {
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

      id = R.id.rl_speed;
      RelativeLayout rlSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeed == null) {
        break missingId;
      }

      id = R.id.rl_user_info;
      RelativeLayout rlUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.speed_chart;
      RecordSummaryView speedChart = ViewBindings.findChildViewById(rootView, id);
      if (speedChart == null) {
        break missingId;
      }

      id = R.id.speed_detail_unit;
      TextView speedDetailUnit = ViewBindings.findChildViewById(rootView, id);
      if (speedDetailUnit == null) {
        break missingId;
      }

      id = R.id.speed_range;
      TextView speedRange = ViewBindings.findChildViewById(rootView, id);
      if (speedRange == null) {
        break missingId;
      }

      // The cast is to com.oblebex.rider.widget.Toolbar. An AndroidX or platform Toolbar under
      // this ID throws a ClassCastException here.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_altitude_unit;
      TextView tvAltitudeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeUnit == null) {
        break missingId;
      }

      id = R.id.tv_ave_altitude;
      TextView tvAveAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAveAltitude == null) {
        break missingId;
      }

      id = R.id.tv_ave_cdc;
      TextView tvAveCdc = ViewBindings.findChildViewById(rootView, id);
      if (tvAveCdc == null) {
        break missingId;
      }

      id = R.id.tv_ave_heart_rate;
      TextView tvAveHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvAveHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_ave_power;
      TextView tvAvePower = ViewBindings.findChildViewById(rootView, id);
      if (tvAvePower == null) {
        break missingId;
      }

      id = R.id.tv_ave_speed;
      TextView tvAveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAveSpeed == null) {
        break missingId;
      }

      id = R.id.tv_average_temperature;
      TextView tvAverageTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageTemperature == null) {
        break missingId;
      }

      id = R.id.tv_average_temperature_label;
      TextView tvAverageTemperatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageTemperatureLabel == null) {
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

      id = R.id.tv_detail_ride_mileage;
      TextView tvDetailRideMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRideMileage == null) {
        break missingId;
      }

      id = R.id.tv_detail_ride_mileage_unit;
      TextView tvDetailRideMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRideMileageUnit == null) {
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

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_duration_detail;
      TextView tvDurationDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationDetail == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time_label;
      TextView tvEndTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvInstagram;
      TextView tvInstagram = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagram == null) {
        break missingId;
      }

      id = R.id.tv_max_altitude;
      TextView tvMaxAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxAltitude == null) {
        break missingId;
      }

      id = R.id.tv_max_cdc;
      TextView tvMaxCdc = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxCdc == null) {
        break missingId;
      }

      id = R.id.tv_max_heart_rate;
      TextView tvMaxHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_max_power;
      TextView tvMaxPower = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPower == null) {
        break missingId;
      }

      id = R.id.tv_max_speed;
      TextView tvMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeed == null) {
        break missingId;
      }

      id = R.id.tv_max_temperature;
      TextView tvMaxTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTemperature == null) {
        break missingId;
      }

      id = R.id.tv_max_temperature_label;
      TextView tvMaxTemperatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTemperatureLabel == null) {
        break missingId;
      }

      id = R.id.tv_min_altitude;
      TextView tvMinAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvMinAltitude == null) {
        break missingId;
      }

      id = R.id.tv_min_cdc;
      TextView tvMinCdc = ViewBindings.findChildViewById(rootView, id);
      if (tvMinCdc == null) {
        break missingId;
      }

      id = R.id.tv_min_heart_rate;
      TextView tvMinHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvMinHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_min_power;
      TextView tvMinPower = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPower == null) {
        break missingId;
      }

      id = R.id.tv_min_speed;
      TextView tvMinSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMinSpeed == null) {
        break missingId;
      }

      // The power zone lookups run zone by zone, and within each zone in the order plain, label,
      // percent, range.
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

      id = R.id.tv_record_id;
      TextView tvRecordId = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordId == null) {
        break missingId;
      }

      id = R.id.tv_ride_start_time;
      TextView tvRideStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRideStartTime == null) {
        break missingId;
      }

      id = R.id.tv_ride_type;
      TextView tvRideType = ViewBindings.findChildViewById(rootView, id);
      if (tvRideType == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time_label;
      TextView tvStartTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time_label;
      TextView tvTotalTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvWeChat;
      TextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChat == null) {
        break missingId;
      }

      id = R.id.tvWeChatBBS;
      TextView tvWeChatBBS = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChatBBS == null) {
        break missingId;
      }

      // The five-zone TextViews are looked up last, after tvWeChatBBS, zone by zone in the same
      // plain, label, percent, range order.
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

      // The final lookup. If only this view is missing, bind still throws after every earlier view
      // was found, and nothing found so far is kept.
      id = R.id.tv_z5_range;
      TextView tvZ5Range = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5Range == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the view passed to bind to be a
      // LinearLayout itself. A root of another type fails here with ClassCastException, after
      // every child lookup has already run. The argument order must match the constructor's
      // parameter order exactly.
      return new ActivityRecordDetailShareBinding((LinearLayout) rootView, altitudeChart,
          altitudeRange, baseRecyclerView, cdcChart, cdcRange, courseTrainView, dividerAltitude,
          dividerHeartRate, dividerPower, dividerSpeed, dividerUserInfo, flMap, flRoot, glTemperature,
          heartRateChart, heartRateRange, imgAvatar, imgHeader, imgLoading, ivAvgTag,
          llAltitudeDetail, llBase, llCdcDetail, llChart, llCycLabel, llHeartRateDetail, llOtherData,
          llPowerDetail, llSpeedDetail, llTemprature, mapViewContainer, otherRecyclerView, powerChart,
          powerProgressBarZ1, powerProgressBarZ2, powerProgressBarZ3, powerProgressBarZ4,
          powerProgressBarZ5, powerProgressBarZ6, powerProgressBarZ7, powerRange, progressBar,
          progressBarZ1, progressBarZ2, progressBarZ3, progressBarZ4, progressBarZ5, recyclerView,
          rlAltitude, rlCdc, rlDetailHeader, rlHeartRate, rlPower, rlSpeed, rlUserInfo, scrollContent,
          speedChart, speedDetailUnit, speedRange, toolbar, tvAltitudeUnit, tvAveAltitude, tvAveCdc,
          tvAveHeartRate, tvAvePower, tvAveSpeed, tvAverageTemperature, tvAverageTemperatureLabel,
          tvDetailAltitudeLabel, tvDetailAltitudeUnit, tvDetailCdcLabel, tvDetailHeartRateLabel,
          tvDetailPowerLabel, tvDetailRideMileage, tvDetailRideMileageUnit, tvDetailSpeedLabel,
          tvDetailSpeedUnit, tvDownload, tvDurationDetail, tvEndTime, tvEndTimeLabel, tvInstagram,
          tvMaxAltitude, tvMaxCdc, tvMaxHeartRate, tvMaxPower, tvMaxSpeed, tvMaxTemperature,
          tvMaxTemperatureLabel, tvMinAltitude, tvMinCdc, tvMinHeartRate, tvMinPower, tvMinSpeed,
          tvPowerZ1, tvPowerZ1Label, tvPowerZ1Percent, tvPowerZ1Range, tvPowerZ2, tvPowerZ2Label,
          tvPowerZ2Percent, tvPowerZ2Range, tvPowerZ3, tvPowerZ3Label, tvPowerZ3Percent,
          tvPowerZ3Range, tvPowerZ4, tvPowerZ4Label, tvPowerZ4Percent, tvPowerZ4Range, tvPowerZ5,
          tvPowerZ5Label, tvPowerZ5Percent, tvPowerZ5Range, tvPowerZ6, tvPowerZ6Label,
          tvPowerZ6Percent, tvPowerZ6Range, tvPowerZ7, tvPowerZ7Label, tvPowerZ7Percent,
          tvPowerZ7Range, tvRecordId, tvRideStartTime, tvRideType, tvStartTime, tvStartTimeLabel,
          tvTotalTime, tvTotalTimeLabel, tvUserName, tvWeChat, tvWeChatBBS, tvZ1, tvZ1Label,
          tvZ1Percent, tvZ1Range, tvZ2, tvZ2Label, tvZ2Percent, tvZ2Range, tvZ3, tvZ3Label,
          tvZ3Percent, tvZ3Range, tvZ4, tvZ4Label, tvZ4Percent, tvZ4Range, tvZ5, tvZ5Label, tvZ5Percent,
          tvZ5Range);
    }
    // Reached only through break missingId, with id holding the ID that failed. getResourceName
    // turns that int into a name of the form package:type/entry, for example ending in
    // id/tv_max_cdc when R.id.tv_max_cdc was the first one absent in lookup order. The local
    // String and the label share the name missingId without clashing, because Java keeps labels
    // and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException, an unchecked exception, so neither inflate nor bind
    // declares it. With attachToParent true, the root has already been added to parent by the time
    // this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
