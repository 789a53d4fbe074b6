/*
 * Binds the views of the activity_record_analysis layout to typed, non-null fields so callers
 * reach them without repeated lookups. Either inflate overload inflates the layout, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each required child by its R.id
 * in a fixed order, and only when every one is found does it build an instance through the private
 * constructor. The first id not found stops the lookups and is reported through a
 * NullPointerException carrying its resource name, so a binding never exists with a null field.
 * Instances hold only view references and no other state.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.PowerStatisticView;
import com.oblebex.rider.widget.RTextView;
import com.oblebex.rider.widget.RecordStatisticView;
import com.oblebex.rider.widget.RoundLinearLayout;
import com.oblebex.rider.widget.Toolbar;

/**
 * Immutable holder: every field is final and assigned once in the constructor, and the constructor
 * is private, so bind is the only way to obtain an instance.
 */
public final class ActivityRecordAnalysisBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed through getRoot; it is typed
   * LinearLayout because bind casts the root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field refers to a view found below the root by bind. The declared class must match
   * the view class the layout uses for that id, since the lookup result is cast to it on
   * assignment.
   */
  @NonNull
  public final RTextView bgDefault;

  @NonNull
  public final FrameLayout defaultValueContainer;

  @NonNull
  public final FrameLayout flNewRecord;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RTextView indicator;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llNewRecord;

  @NonNull
  public final RoundLinearLayout llOverallInfo;

  @NonNull
  public final LinearLayout llPowerType;

  @NonNull
  public final LinearLayout llPowerTypeOne;

  @NonNull
  public final LinearLayout llPowerTypeTwo;

  @NonNull
  public final RoundLinearLayout llSwitchPowerCategory;

  @NonNull
  public final RoundLinearLayout llSwitchTimeCategory;

  @NonNull
  public final LinearLayout newRecordContainer;

  /**
   * powerGraph and statisticView are the app's own view classes, handed to callers already cast to
   * PowerStatisticView and RecordStatisticView.
   */
  @NonNull
  public final PowerStatisticView powerGraph;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final RecordStatisticView statisticView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCategoryCount;

  @NonNull
  public final TextView tvCategoryMileage;

  @NonNull
  public final TextView tvCategoryTime;

  @NonNull
  public final TextView tvCategoryUphill;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountLabel;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDataTimeCategory;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvMileageLabel;

  @NonNull
  public final RTextView tvMonth;

  @NonNull
  public final RTextView tvPower;

  @NonNull
  public final TextView tvPowerTypeOne;

  @NonNull
  public final TextView tvPowerTypeTwo;

  @NonNull
  public final RTextView tvRatio;

  @NonNull
  public final TextView tvSuperPowerLabel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvUphill;

  @NonNull
  public final TextView tvUphillLabel;

  @NonNull
  public final RTextView tvWeek;

  /**
   * Private and called only from bind. Many parameters share the type TextView, so swapping two of
   * them in the call would still compile but attach the wrong views to fields; the call in bind
   * lists them in the same order as this parameter list.
   */
  private ActivityRecordAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull RTextView bgDefault, @NonNull FrameLayout defaultValueContainer,
      @NonNull FrameLayout flNewRecord, @NonNull ImageView imgEmpty,
      @NonNull RTextView indicator, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llNewRecord, @NonNull RoundLinearLayout llOverallInfo,
      @NonNull LinearLayout llPowerType, @NonNull LinearLayout llPowerTypeOne,
      @NonNull LinearLayout llPowerTypeTwo, @NonNull RoundLinearLayout llSwitchPowerCategory,
      @NonNull RoundLinearLayout llSwitchTimeCategory, @NonNull LinearLayout newRecordContainer,
      @NonNull PowerStatisticView powerGraph, @NonNull ScrollView scrollContent,
      @NonNull RecordStatisticView statisticView, @NonNull Toolbar toolbar,
      @NonNull TextView tvCategoryCount, @NonNull TextView tvCategoryMileage,
      @NonNull TextView tvCategoryTime, @NonNull TextView tvCategoryUphill,
      @NonNull TextView tvCount, @NonNull TextView tvCountLabel, @NonNull TextView tvData,
      @NonNull TextView tvDataTimeCategory, @NonNull TextView tvDefault,
      @NonNull TextView tvEmpty, @NonNull TextView tvMileage, @NonNull TextView tvMileageLabel,
      @NonNull RTextView tvMonth, @NonNull RTextView tvPower, @NonNull TextView tvPowerTypeOne,
      @NonNull TextView tvPowerTypeTwo, @NonNull RTextView tvRatio,
      @NonNull TextView tvSuperPowerLabel, @NonNull TextView tvTime,
      @NonNull TextView tvTimeLabel, @NonNull TextView tvUphill, @NonNull TextView tvUphillLabel,
      @NonNull RTextView tvWeek) {
    // Plain assignments only; no view is changed, so building a binding has no visible effect on
    // the hierarchy.
    this.rootView = rootView;
    this.bgDefault = bgDefault;
    this.defaultValueContainer = defaultValueContainer;
    this.flNewRecord = flNewRecord;
    this.imgEmpty = imgEmpty;
    this.indicator = indicator;
    this.llEmpty = llEmpty;
    this.llNewRecord = llNewRecord;
    this.llOverallInfo = llOverallInfo;
    this.llPowerType = llPowerType;
    this.llPowerTypeOne = llPowerTypeOne;
    this.llPowerTypeTwo = llPowerTypeTwo;
    this.llSwitchPowerCategory = llSwitchPowerCategory;
    this.llSwitchTimeCategory = llSwitchTimeCategory;
    this.newRecordContainer = newRecordContainer;
    this.powerGraph = powerGraph;
    this.scrollContent = scrollContent;
    this.statisticView = statisticView;
    this.toolbar = toolbar;
    this.tvCategoryCount = tvCategoryCount;
    this.tvCategoryMileage = tvCategoryMileage;
    this.tvCategoryTime = tvCategoryTime;
    this.tvCategoryUphill = tvCategoryUphill;
    this.tvCount = tvCount;
    this.tvCountLabel = tvCountLabel;
    this.tvData = tvData;
    this.tvDataTimeCategory = tvDataTimeCategory;
    this.tvDefault = tvDefault;
    this.tvEmpty = tvEmpty;
    this.tvMileage = tvMileage;
    this.tvMileageLabel = tvMileageLabel;
    this.tvMonth = tvMonth;
    this.tvPower = tvPower;
    this.tvPowerTypeOne = tvPowerTypeOne;
    this.tvPowerTypeTwo = tvPowerTypeTwo;
    this.tvRatio = tvRatio;
    this.tvSuperPowerLabel = tvSuperPowerLabel;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
    this.tvUphill = tvUphill;
    this.tvUphillLabel = tvUphillLabel;
    this.tvWeek = tvWeek;
  }

  /**
   * Returns the same view that was passed to bind, which callers attach or show as the screen
   * content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot to a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityRecordAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout
    // parameters from it, while adding the view is left to the check below.
    View root = inflater.inflate(R.layout.activity_record_analysis, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated root goes through bind, so a layout missing any required id fails here rather
    // than later when a field is used.
    return bind(root);
  }

  /**
   * Precondition: rootView is a LinearLayout containing a view for every id below. On success all
   * fields are set; otherwise no instance is returned and a NullPointerException names the first
   * id not found.
   */
  @NonNull
  public static ActivityRecordAnalysisBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it identifies the lookup that
    // failed.
    int id;
    // Labeled block: the success path returns from inside it, so control reaches the code after
    // the block only through a break from a failed lookup.
    missingId: {
      id = R.id.bg_default;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when no view has the id; if rootView is not a ViewGroup it returns null and this
      // first lookup already fails. Its generic result is cast to RTextView at this assignment,
      // throwing ClassCastException if the layout uses another class.
      RTextView bgDefault = ViewBindings.findChildViewById(rootView, id);
      if (bgDefault == null) {
        break missingId;
      }

      id = R.id.default_value_container;
      FrameLayout defaultValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (defaultValueContainer == null) {
        break missingId;
      }

      id = R.id.fl_new_record;
      FrameLayout flNewRecord = ViewBindings.findChildViewById(rootView, id);
      if (flNewRecord == null) {
        break missingId;
      }

      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.indicator;
      RTextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_new_record;
      LinearLayout llNewRecord = ViewBindings.findChildViewById(rootView, id);
      if (llNewRecord == null) {
        break missingId;
      }

      id = R.id.ll_overall_info;
      RoundLinearLayout llOverallInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOverallInfo == null) {
        break missingId;
      }

      id = R.id.ll_power_type;
      LinearLayout llPowerType = ViewBindings.findChildViewById(rootView, id);
      if (llPowerType == null) {
        break missingId;
      }

      id = R.id.ll_power_type_one;
      LinearLayout llPowerTypeOne = ViewBindings.findChildViewById(rootView, id);
      if (llPowerTypeOne == null) {
        break missingId;
      }

      id = R.id.ll_power_type_two;
      LinearLayout llPowerTypeTwo = ViewBindings.findChildViewById(rootView, id);
      if (llPowerTypeTwo == null) {
        break missingId;
      }

      id = R.id.ll_switch_power_category;
      RoundLinearLayout llSwitchPowerCategory = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchPowerCategory == null) {
        break missingId;
      }

      id = R.id.ll_switch_time_category;
      RoundLinearLayout llSwitchTimeCategory = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchTimeCategory == null) {
        break missingId;
      }

      id = R.id.new_record_container;
      LinearLayout newRecordContainer = ViewBindings.findChildViewById(rootView, id);
      if (newRecordContainer == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported when several are absent: only the
      // first missing one in this sequence is named.
      id = R.id.power_graph;
      PowerStatisticView powerGraph = ViewBindings.findChildViewById(rootView, id);
      if (powerGraph == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.statistic_view;
      RecordStatisticView statisticView = ViewBindings.findChildViewById(rootView, id);
      if (statisticView == null) {
        break missingId;
      }

      // Toolbar here is the app's com.oblebex.rider.widget.Toolbar, not a platform or AndroidX
      // toolbar, so the layout must use that class for this id.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_category_count;
      TextView tvCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryCount == null) {
        break missingId;
      }

      id = R.id.tv_category_mileage;
      TextView tvCategoryMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryMileage == null) {
        break missingId;
      }

      id = R.id.tv_category_time;
      TextView tvCategoryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTime == null) {
        break missingId;
      }

      id = R.id.tv_category_uphill;
      TextView tvCategoryUphill = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryUphill == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_label;
      TextView tvCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_data_time_category;
      TextView tvDataTimeCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTimeCategory == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_mileage_label;
      TextView tvMileageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageLabel == null) {
        break missingId;
      }

      id = R.id.tv_month;
      RTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_power;
      RTextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_power_type_one;
      TextView tvPowerTypeOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTypeOne == null) {
        break missingId;
      }

      id = R.id.tv_power_type_two;
      TextView tvPowerTypeTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTypeTwo == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      RTextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      // Unlike its neighbours, this id is written in camelCase, so the layout must keep exactly
      // the name tvSuperPowerLabel for the lookup to succeed.
      id = R.id.tvSuperPowerLabel;
      TextView tvSuperPowerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperPowerLabel == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_label;
      TextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_uphill;
      TextView tvUphill = ViewBindings.findChildViewById(rootView, id);
      if (tvUphill == null) {
        break missingId;
      }

      id = R.id.tv_uphill_label;
      TextView tvUphillLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUphillLabel == null) {
        break missingId;
      }

      // Last lookup; getting past it means all required views were found.
      id = R.id.tv_week;
      RTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root class throws
      // ClassCastException here even after all lookups succeeded.
      return new ActivityRecordAnalysisBinding((LinearLayout) rootView, bgDefault,
          defaultValueContainer, flNewRecord, imgEmpty, indicator, llEmpty, llNewRecord,
          llOverallInfo, llPowerType, llPowerTypeOne, llPowerTypeTwo, llSwitchPowerCategory,
          llSwitchTimeCategory, newRecordContainer, powerGraph, scrollContent, statisticView,
          toolbar, tvCategoryCount, tvCategoryMileage, tvCategoryTime, tvCategoryUphill, tvCount,
          tvCountLabel, tvData, tvDataTimeCategory, tvDefault, tvEmpty, tvMileage, tvMileageLabel,
          tvMonth, tvPower, tvPowerTypeOne, tvPowerTypeTwo, tvRatio, tvSuperPowerLabel, tvTime,
          tvTimeLabel, tvUphill, tvUphillLabel, tvWeek);
    }
    // Example: if bg_default, default_value_container and fl_new_record are found but img_empty is
    // not, id still holds R.id.img_empty, and getResourceName yields its full name in
    // package:id/img_empty form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a checked exception, so callers of bind or
    // inflate get no compile-time reminder of this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
