/*
 * Binds the views of the activity_record_share layout to typed, final fields so callers can reach
 * each one without repeated id lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already-inflated root to bind, and both paths end in bind. bind looks
 * up every required child by id and hands the results to the private constructor, so an instance
 * exists only when all of them were found. Most views appear twice, once plain and once with a
 * Month suffix, and both copies are looked up and kept. If any id is absent, bind throws a
 * NullPointerException naming that resource instead of returning a partial binding.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;
import com.oblebex.rider.widget.RoundLinearLayout;
import com.oblebex.rider.widget.RoundRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds one reference per required view plus the root. Instances are only created through bind, so
 * every field is non-null whenever an instance exists, and nothing is reassigned afterwards.
 */
public final class ActivityRecordShareBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot. It is the very view bind was given,
   * cast to FrameLayout. It is kept apart from the public rootView field, which holds a different,
   * inner view.
   */
  @NonNull
  private final FrameLayout rootView_;

  /**
   * Each public view field below is final and set once in the constructor. Its declared type must
   * match the class used in the layout XML, because the lookup in bind casts the found view to
   * this type.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clContentMonth;

  @NonNull
  public final ImageView cycLogo;

  @NonNull
  public final ImageView cycLogoMonth;

  @NonNull
  public final ImageView imgArrowLeft;

  @NonNull
  public final ImageView imgArrowLeftMonth;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgArrowRightMonth;

  @NonNull
  public final ImageView imgBack;

  /**
   * Typed as ShapeableImageView, unlike imgBgHeaderMonth, which is a plain ImageView. Calls that
   * need the shapeable API are therefore only available on this field.
   */
  @NonNull
  public final ShapeableImageView imgBgHeader;

  @NonNull
  public final ImageView imgBgHeaderMonth;

  @NonNull
  public final ImageView imgPlaceHolder;

  @NonNull
  public final RoundRelativeLayout llAnalysisInfo;

  @NonNull
  public final RoundRelativeLayout llAnalysisInfoMonth;

  @NonNull
  public final RoundRelativeLayout llContentMonth;

  @NonNull
  public final RoundRelativeLayout llContentWeek;

  @NonNull
  public final LinearLayout llCycLabel;

  @NonNull
  public final LinearLayout llCycLabelMonth;

  @NonNull
  public final RoundLinearLayout llRecordContent;

  @NonNull
  public final RoundLinearLayout llRecordContentMonth;

  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final LinearLayout llWeekMonth;

  /**
   * Typed as plain View, as is viewTotalLength, so only generic View operations such as size,
   * visibility or background changes are available without a cast.
   */
  @NonNull
  public final View mileageProgress;

  /**
   * Not the binding root, despite the name. This is the LinearLayout found by R.id.rootView inside
   * the tree, whereas getRoot returns rootView_, the FrameLayout at the top. Using one in place of
   * the other would act on the wrong view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDay;

  @NonNull
  public final RecyclerView rvDayMonth;

  @NonNull
  public final ScrollView scrollMonthContainer;

  @NonNull
  public final ScrollView scrollWeekContainer;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDurationHour;

  @NonNull
  public final TextView tvDurationHourMonth;

  @NonNull
  public final TextView tvDurationHourUnit;

  @NonNull
  public final TextView tvDurationHourUnitMonth;

  @NonNull
  public final TextView tvDurationLabel;

  @NonNull
  public final TextView tvDurationLabelMonth;

  @NonNull
  public final TextView tvDurationMin;

  @NonNull
  public final TextView tvDurationMinMonth;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvMileageLabel;

  @NonNull
  public final TextView tvMileageLabelMonth;

  @NonNull
  public final TextView tvMileageMonth;

  @NonNull
  public final TextView tvMileageUnit;

  @NonNull
  public final TextView tvMileageUnitMonth;

  /**
   * Typed as the project's RTextView rather than TextView, as is tvWeek. The matching lookups in
   * bind must keep this same type.
   */
  @NonNull
  public final RTextView tvMonth;

  @NonNull
  public final TextView tvMonthTextMonth;

  @NonNull
  public final TextView tvProgressMonth;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeMonth;

  @NonNull
  public final TextView tvTimes;

  @NonNull
  public final TextView tvTimesLabel;

  @NonNull
  public final TextView tvTimesLabelMonth;

  @NonNull
  public final TextView tvTimesMonth;

  @NonNull
  public final TextView tvTimesUnit;

  @NonNull
  public final TextView tvTimesUnitMonth;

  @NonNull
  public final TextView tvWeChat;

  @NonNull
  public final TextView tvWeChatBBS;

  @NonNull
  public final RTextView tvWeek;

  @NonNull
  public final TextView tvWeekTitle;

  @NonNull
  public final View viewTotalLength;

  /**
   * Private, so bind is the only way to build an instance. The parameters are positional and many
   * share a type, so the argument order in bind's call must match this list exactly. Swapping two
   * TextView arguments would still compile and silently wire the wrong views to fields.
   */
  private ActivityRecordShareBinding(@NonNull FrameLayout rootView_,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clContentMonth,
      @NonNull ImageView cycLogo, @NonNull ImageView cycLogoMonth, @NonNull ImageView imgArrowLeft,
      @NonNull ImageView imgArrowLeftMonth, @NonNull ImageView imgArrowRight,
      @NonNull ImageView imgArrowRightMonth, @NonNull ImageView imgBack,
      @NonNull ShapeableImageView imgBgHeader, @NonNull ImageView imgBgHeaderMonth,
      @NonNull ImageView imgPlaceHolder, @NonNull RoundRelativeLayout llAnalysisInfo,
      @NonNull RoundRelativeLayout llAnalysisInfoMonth,
      @NonNull RoundRelativeLayout llContentMonth, @NonNull RoundRelativeLayout llContentWeek,
      @NonNull LinearLayout llCycLabel, @NonNull LinearLayout llCycLabelMonth,
      @NonNull RoundLinearLayout llRecordContent,
      @NonNull RoundLinearLayout llRecordContentMonth, @NonNull RelativeLayout llRoot,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llWeek,
      @NonNull LinearLayout llWeekMonth, @NonNull View mileageProgress,
      @NonNull LinearLayout rootView, @NonNull RecyclerView rvDay,
      @NonNull RecyclerView rvDayMonth, @NonNull ScrollView scrollMonthContainer,
      @NonNull ScrollView scrollWeekContainer, @NonNull TextView tvDownload,
      @NonNull TextView tvDurationHour, @NonNull TextView tvDurationHourMonth,
      @NonNull TextView tvDurationHourUnit, @NonNull TextView tvDurationHourUnitMonth,
      @NonNull TextView tvDurationLabel, @NonNull TextView tvDurationLabelMonth,
      @NonNull TextView tvDurationMin, @NonNull TextView tvDurationMinMonth,
      @NonNull TextView tvInstagram, @NonNull TextView tvMileage, @NonNull TextView tvMileageLabel,
      @NonNull TextView tvMileageLabelMonth, @NonNull TextView tvMileageMonth,
      @NonNull TextView tvMileageUnit, @NonNull TextView tvMileageUnitMonth,
      @NonNull RTextView tvMonth, @NonNull TextView tvMonthTextMonth,
      @NonNull TextView tvProgressMonth, @NonNull TextView tvTime, @NonNull TextView tvTimeMonth,
      @NonNull TextView tvTimes, @NonNull TextView tvTimesLabel,
      @NonNull TextView tvTimesLabelMonth, @NonNull TextView tvTimesMonth,
      @NonNull TextView tvTimesUnit, @NonNull TextView tvTimesUnitMonth, @NonNull TextView tvWeChat,
      @NonNull TextView tvWeChatBBS, @NonNull RTextView tvWeek, @NonNull TextView tvWeekTitle,
      @NonNull View viewTotalLength) {
    this.rootView_ = rootView_;
    this.clContent = clContent;
    this.clContentMonth = clContentMonth;
    this.cycLogo = cycLogo;
    this.cycLogoMonth = cycLogoMonth;
    this.imgArrowLeft = imgArrowLeft;
    this.imgArrowLeftMonth = imgArrowLeftMonth;
    this.imgArrowRight = imgArrowRight;
    this.imgArrowRightMonth = imgArrowRightMonth;
    this.imgBack = imgBack;
    this.imgBgHeader = imgBgHeader;
    this.imgBgHeaderMonth = imgBgHeaderMonth;
    this.imgPlaceHolder = imgPlaceHolder;
    this.llAnalysisInfo = llAnalysisInfo;
    this.llAnalysisInfoMonth = llAnalysisInfoMonth;
    this.llContentMonth = llContentMonth;
    this.llContentWeek = llContentWeek;
    this.llCycLabel = llCycLabel;
    this.llCycLabelMonth = llCycLabelMonth;
    this.llRecordContent = llRecordContent;
    this.llRecordContentMonth = llRecordContentMonth;
    this.llRoot = llRoot;
    this.llShare = llShare;
    this.llWeek = llWeek;
    this.llWeekMonth = llWeekMonth;
    this.mileageProgress = mileageProgress;
    // In bind the names are swapped: bind's local rootView_ is this inner LinearLayout, while
    // bind's parameter rootView becomes this.rootView_ here.
    this.rootView = rootView;
    this.rvDay = rvDay;
    this.rvDayMonth = rvDayMonth;
    this.scrollMonthContainer = scrollMonthContainer;
    this.scrollWeekContainer = scrollWeekContainer;
    this.tvDownload = tvDownload;
    this.tvDurationHour = tvDurationHour;
    this.tvDurationHourMonth = tvDurationHourMonth;
    this.tvDurationHourUnit = tvDurationHourUnit;
    this.tvDurationHourUnitMonth = tvDurationHourUnitMonth;
    this.tvDurationLabel = tvDurationLabel;
    this.tvDurationLabelMonth = tvDurationLabelMonth;
    this.tvDurationMin = tvDurationMin;
    this.tvDurationMinMonth = tvDurationMinMonth;
    this.tvInstagram = tvInstagram;
    this.tvMileage = tvMileage;
    this.tvMileageLabel = tvMileageLabel;
    this.tvMileageLabelMonth = tvMileageLabelMonth;
    this.tvMileageMonth = tvMileageMonth;
    this.tvMileageUnit = tvMileageUnit;
    this.tvMileageUnitMonth = tvMileageUnitMonth;
    this.tvMonth = tvMonth;
    this.tvMonthTextMonth = tvMonthTextMonth;
    this.tvProgressMonth = tvProgressMonth;
    this.tvTime = tvTime;
    this.tvTimeMonth = tvTimeMonth;
    this.tvTimes = tvTimes;
    this.tvTimesLabel = tvTimesLabel;
    this.tvTimesLabelMonth = tvTimesLabelMonth;
    this.tvTimesMonth = tvTimesMonth;
    this.tvTimesUnit = tvTimesUnit;
    this.tvTimesUnitMonth = tvTimesUnitMonth;
    this.tvWeChat = tvWeChat;
    this.tvWeChatBBS = tvWeChatBBS;
    this.tvWeek = tvWeek;
    this.tvWeekTitle = tvWeekTitle;
    this.viewTotalLength = viewTotalLength;
  }

  /**
   * Returns the same FrameLayout instance that bind received. This is the view to pass to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates without a parent and without attaching. With no parent, the root element's layout
   * attributes from the XML are not turned into LayoutParams until the view is later added to a
   * container.
   */
  @NonNull
  public static ActivityRecordShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used to build the root's LayoutParams from the XML. Attaching is
   * done separately: when attachToParent is true the root is added to parent, so parent must not
   * be null in that case.
   */
  @NonNull
  public static ActivityRecordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent. That is
    // the view bind expects and casts to FrameLayout.
    View root = inflater.inflate(R.layout.activity_record_share, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent, using the LayoutParams produced during
      // inflation.
      parent.addView(root);
    }
    // Binding after attaching makes no difference to the lookups. They only search the subtree
    // under root, not the parent it was added to.
    return bind(root);
  }

  /**
   * rootView must be the root of activity_record_share. All 62 lookups run first, and the cast to
   * FrameLayout happens only at construction, so a wrong root of another class fails there with
   * ClassCastException.
   */
  @NonNull
  public static ActivityRecordShareBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress. When a lookup fails, it still names the
    // missing view for the error message after the block.
    int id;
    // A break from this labelled block skips the return and falls through to the throw. For
    // example, if 61 views are present but tv_week is absent, id still equals R.id.tv_week when
    // the block is left.
    missingId: {
      id = R.id.cl_content;
      // findChildViewById returns null instead of throwing when no view under rootView has the id.
      // The generic result is cast to the local's declared type, so a view of a different class
      // raises ClassCastException rather than taking the null path.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Resource ids here follow the names used in the layout XML exactly as written, such as
      // clContentMonth or ll_content_Month. Renaming one in the XML without changing it here fails
      // to compile.
      id = R.id.clContentMonth;
      ConstraintLayout clContentMonth = ViewBindings.findChildViewById(rootView, id);
      if (clContentMonth == null) {
        break missingId;
      }

      id = R.id.cyc_logo;
      ImageView cycLogo = ViewBindings.findChildViewById(rootView, id);
      if (cycLogo == null) {
        break missingId;
      }

      id = R.id.cyc_logo_month;
      ImageView cycLogoMonth = ViewBindings.findChildViewById(rootView, id);
      if (cycLogoMonth == null) {
        break missingId;
      }

      id = R.id.img_arrow_left;
      ImageView imgArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowLeft == null) {
        break missingId;
      }

      id = R.id.img_arrow_left_month;
      ImageView imgArrowLeftMonth = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowLeftMonth == null) {
        break missingId;
      }

      id = R.id.img_arrow_right;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      id = R.id.img_arrow_right_month;
      ImageView imgArrowRightMonth = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRightMonth == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // Looked up as ShapeableImageView, which must stay in step with the field type and the class
      // used in the layout.
      id = R.id.img_bg_header;
      ShapeableImageView imgBgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgBgHeader == null) {
        break missingId;
      }

      id = R.id.img_bg_header_month;
      ImageView imgBgHeaderMonth = ViewBindings.findChildViewById(rootView, id);
      if (imgBgHeaderMonth == null) {
        break missingId;
      }

      id = R.id.img_place_holder;
      ImageView imgPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ll_analysis_info;
      RoundRelativeLayout llAnalysisInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAnalysisInfo == null) {
        break missingId;
      }

      id = R.id.ll_analysis_info_month;
      RoundRelativeLayout llAnalysisInfoMonth = ViewBindings.findChildViewById(rootView, id);
      if (llAnalysisInfoMonth == null) {
        break missingId;
      }

      id = R.id.ll_content_Month;
      RoundRelativeLayout llContentMonth = ViewBindings.findChildViewById(rootView, id);
      if (llContentMonth == null) {
        break missingId;
      }

      id = R.id.ll_content_week;
      RoundRelativeLayout llContentWeek = ViewBindings.findChildViewById(rootView, id);
      if (llContentWeek == null) {
        break missingId;
      }

      id = R.id.ll_cyc_label;
      LinearLayout llCycLabel = ViewBindings.findChildViewById(rootView, id);
      if (llCycLabel == null) {
        break missingId;
      }

      id = R.id.ll_cyc_label_month;
      LinearLayout llCycLabelMonth = ViewBindings.findChildViewById(rootView, id);
      if (llCycLabelMonth == null) {
        break missingId;
      }

      id = R.id.llRecordContent;
      RoundLinearLayout llRecordContent = ViewBindings.findChildViewById(rootView, id);
      if (llRecordContent == null) {
        break missingId;
      }

      id = R.id.llRecordContentMonth;
      RoundLinearLayout llRecordContentMonth = ViewBindings.findChildViewById(rootView, id);
      if (llRecordContentMonth == null) {
        break missingId;
      }

      id = R.id.ll_root;
      RelativeLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_week;
      LinearLayout llWeek = ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.ll_week_month;
      LinearLayout llWeekMonth = ViewBindings.findChildViewById(rootView, id);
      if (llWeekMonth == null) {
        break missingId;
      }

      id = R.id.mileage_progress;
      View mileageProgress = ViewBindings.findChildViewById(rootView, id);
      if (mileageProgress == null) {
        break missingId;
      }

      // The local is named rootView_ because bind's parameter already uses rootView. This value is
      // passed to the constructor's rootView parameter and ends up in the public rootView field.
      id = R.id.rootView;
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.rv_day;
      RecyclerView rvDay = ViewBindings.findChildViewById(rootView, id);
      if (rvDay == null) {
        break missingId;
      }

      id = R.id.rv_day_month;
      RecyclerView rvDayMonth = ViewBindings.findChildViewById(rootView, id);
      if (rvDayMonth == null) {
        break missingId;
      }

      id = R.id.scrollMonthContainer;
      ScrollView scrollMonthContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollMonthContainer == null) {
        break missingId;
      }

      id = R.id.scrollWeekContainer;
      ScrollView scrollWeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollWeekContainer == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_duration_hour;
      TextView tvDurationHour = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationHour == null) {
        break missingId;
      }

      id = R.id.tv_duration_hour_month;
      TextView tvDurationHourMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationHourMonth == null) {
        break missingId;
      }

      id = R.id.tv_duration_hour_unit;
      TextView tvDurationHourUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationHourUnit == null) {
        break missingId;
      }

      id = R.id.tv_duration_hour_unit_month;
      TextView tvDurationHourUnitMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationHourUnitMonth == null) {
        break missingId;
      }

      id = R.id.tv_duration_label;
      TextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLabel == null) {
        break missingId;
      }

      id = R.id.tv_duration_label_month;
      TextView tvDurationLabelMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLabelMonth == null) {
        break missingId;
      }

      id = R.id.tv_duration_min;
      TextView tvDurationMin = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationMin == null) {
        break missingId;
      }

      id = R.id.tv_duration_min_month;
      TextView tvDurationMinMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationMinMonth == null) {
        break missingId;
      }

      id = R.id.tvInstagram;
      TextView tvInstagram = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagram == null) {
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

      id = R.id.tv_mileage_label_month;
      TextView tvMileageLabelMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageLabelMonth == null) {
        break missingId;
      }

      id = R.id.tv_mileage_month;
      TextView tvMileageMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageMonth == null) {
        break missingId;
      }

      id = R.id.tv_mileage_unit;
      TextView tvMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageUnit == null) {
        break missingId;
      }

      id = R.id.tv_mileage_unit_month;
      TextView tvMileageUnitMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageUnitMonth == null) {
        break missingId;
      }

      // Looked up as RTextView, matching the field type, as is tv_week further down.
      id = R.id.tv_month;
      RTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_month_text_month;
      TextView tvMonthTextMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTextMonth == null) {
        break missingId;
      }

      id = R.id.tv_progress_month;
      TextView tvProgressMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMonth == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_month;
      TextView tvTimeMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMonth == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      id = R.id.tv_times_label;
      TextView tvTimesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesLabel == null) {
        break missingId;
      }

      id = R.id.tv_times_label_month;
      TextView tvTimesLabelMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesLabelMonth == null) {
        break missingId;
      }

      id = R.id.tv_times_month;
      TextView tvTimesMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesMonth == null) {
        break missingId;
      }

      id = R.id.tv_times_unit;
      TextView tvTimesUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesUnit == null) {
        break missingId;
      }

      id = R.id.tv_times_unit_month;
      TextView tvTimesUnitMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesUnitMonth == null) {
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

      id = R.id.tv_week;
      RTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tvWeekTitle;
      TextView tvWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekTitle == null) {
        break missingId;
      }

      // Last of the 62 lookups. Reaching the return below means every required view was found.
      id = R.id.view_total_length;
      View viewTotalLength = ViewBindings.findChildViewById(rootView, id);
      if (viewTotalLength == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with the bind parameter rootView
      // cast first. The local rootView_, the inner LinearLayout, is passed in the rootView slot
      // between mileageProgress and rvDay.
      return new ActivityRecordShareBinding((FrameLayout) rootView, clContent, clContentMonth,
          cycLogo, cycLogoMonth, imgArrowLeft, imgArrowLeftMonth, imgArrowRight, imgArrowRightMonth,
          imgBack, imgBgHeader, imgBgHeaderMonth, imgPlaceHolder, llAnalysisInfo,
          llAnalysisInfoMonth, llContentMonth, llContentWeek, llCycLabel, llCycLabelMonth,
          llRecordContent, llRecordContentMonth, llRoot, llShare, llWeek, llWeekMonth,
          mileageProgress, rootView_, rvDay, rvDayMonth, scrollMonthContainer, scrollWeekContainer,
          tvDownload, tvDurationHour, tvDurationHourMonth, tvDurationHourUnit,
          tvDurationHourUnitMonth, tvDurationLabel, tvDurationLabelMonth, tvDurationMin,
          tvDurationMinMonth, tvInstagram, tvMileage, tvMileageLabel, tvMileageLabelMonth,
          tvMileageMonth, tvMileageUnit, tvMileageUnitMonth, tvMonth, tvMonthTextMonth,
          tvProgressMonth, tvTime, tvTimeMonth, tvTimes, tvTimesLabel, tvTimesLabelMonth,
          tvTimesMonth, tvTimesUnit, tvTimesUnitMonth, tvWeChat, tvWeChatBBS, tvWeek, tvWeekTitle,
          viewTotalLength);
    }
    // Turns the failed int id back into its full resource name in package:type/entry form, so a
    // missing ll_share gives a name ending in id/ll_share.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException carrying that name. Callers see the
    // failure at bind time rather than as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
