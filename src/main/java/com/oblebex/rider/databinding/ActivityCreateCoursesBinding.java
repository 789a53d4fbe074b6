/*
 * Wraps the view tree of R.layout.activity_create_courses in one object that holds a typed
 * reference to each of its named child views and to the root LinearLayout. The two inflate methods
 * build the tree from the layout resource and hand it to bind. bind looks up every view by id in a
 * fixed order and passes them all to the private constructor. A binding therefore exists only when
 * every lookup has succeeded; the first id with no view stops the process with a
 * NullPointerException that names that id. All references are final, so a binding always points at
 * the one tree it was built from.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.CourseContentDisplayView;
import com.oblebex.rider.widget.CourseContentEditView;
import com.oblebex.rider.widget.CustomSeekBar;
import com.oblebex.rider.widget.FTPGradeView;
import com.oblebex.rider.widget.RTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * holding one means every field below was found in the same tree.
 */
public final class ActivityCreateCoursesBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which keeps the ViewBinding contract; its type is
   * LinearLayout because bind casts the root it is given to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CourseContentEditView contentEditView;

  @NonNull
  public final CourseContentDisplayView courseContentDisplay;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final FrameLayout flCourseDisplayView;

  /**
   * Typed as plain View, so callers get only View methods on it; the layout may use any View
   * subclass under ftp_line without breaking the lookup.
   */
  @NonNull
  public final View ftpLine;

  @NonNull
  public final ImageView imgAddSlice;

  @NonNull
  public final ImageView imgArrowLeft;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBracketLeft;

  @NonNull
  public final ImageView imgBracketRight;

  @NonNull
  public final ImageView imgCopyCourse;

  @NonNull
  public final ImageView imgCustomCourse;

  @NonNull
  public final ImageView imgDeleteSlice;

  @NonNull
  public final ImageView imgIntervalCourse;

  @NonNull
  public final ImageView imgNormalCourse;

  @NonNull
  public final ImageView imgRemoveCourse;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llCenterBottom;

  @NonNull
  public final LinearLayout llCenterTop;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final FrameLayout overTimeIndicator;

  @NonNull
  public final CustomSeekBar seekBarMinute;

  @NonNull
  public final CustomSeekBar seekBarSecond;

  @NonNull
  public final FTPGradeView seekbarFtp;

  @NonNull
  public final FrameLayout seekbarFtpPlaceholder;

  /**
   * Comes from the Material Components library, so the view under tab_layout must be that
   * TabLayout class or a subclass of it.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Some text fields are RTextView and others plain TextView; each field's type must match, or be
   * a superclass of, the class the layout declares for that id, or the assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final RTextView tvCdc;

  @NonNull
  public final RTextView tvCenterPower;

  @NonNull
  public final RTextView tvComplete;

  @NonNull
  public final TextView tvFtpContent;

  @NonNull
  public final TextView tvFtpContentTwo;

  @NonNull
  public final TextView tvIntervalCount;

  @NonNull
  public final TextView tvIntervalCountLabel;

  @NonNull
  public final RTextView tvLeftPower;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvPowerRange;

  @NonNull
  public final RTextView tvRightPower;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTimeContent;

  @NonNull
  public final TextView tvTimeContentTwo;

  /**
   * The argument order must match the call at the end of bind exactly: neighbouring parameters
   * share a type (many ImageView and TextView in a row), so a swap would still compile but wire
   * the wrong view to a field.
   */
  private ActivityCreateCoursesBinding(@NonNull LinearLayout rootView,
      @NonNull CourseContentEditView contentEditView,
      @NonNull CourseContentDisplayView courseContentDisplay, @NonNull EditText edtName,
      @NonNull FrameLayout flCourseDisplayView, @NonNull View ftpLine,
      @NonNull ImageView imgAddSlice, @NonNull ImageView imgArrowLeft,
      @NonNull ImageView imgArrowRight, @NonNull ImageView imgBack,
      @NonNull ImageView imgBracketLeft, @NonNull ImageView imgBracketRight,
      @NonNull ImageView imgCopyCourse, @NonNull ImageView imgCustomCourse,
      @NonNull ImageView imgDeleteSlice, @NonNull ImageView imgIntervalCourse,
      @NonNull ImageView imgNormalCourse, @NonNull ImageView imgRemoveCourse,
      @NonNull LinearLayout llCenter, @NonNull LinearLayout llCenterBottom,
      @NonNull LinearLayout llCenterTop, @NonNull View menuDivider,
      @NonNull FrameLayout overTimeIndicator, @NonNull CustomSeekBar seekBarMinute,
      @NonNull CustomSeekBar seekBarSecond, @NonNull FTPGradeView seekbarFtp,
      @NonNull FrameLayout seekbarFtpPlaceholder, @NonNull TabLayout tabLayout,
      @NonNull RTextView tvCdc, @NonNull RTextView tvCenterPower, @NonNull RTextView tvComplete,
      @NonNull TextView tvFtpContent, @NonNull TextView tvFtpContentTwo,
      @NonNull TextView tvIntervalCount, @NonNull TextView tvIntervalCountLabel,
      @NonNull RTextView tvLeftPower, @NonNull TextView tvMinute, @NonNull TextView tvNameLabel,
      @NonNull TextView tvPowerRange, @NonNull RTextView tvRightPower, @NonNull TextView tvSecond,
      @NonNull TextView tvSummary, @NonNull TextView tvTimeContent,
      @NonNull TextView tvTimeContentTwo) {
    this.rootView = rootView;
    this.contentEditView = contentEditView;
    this.courseContentDisplay = courseContentDisplay;
    this.edtName = edtName;
    this.flCourseDisplayView = flCourseDisplayView;
    this.ftpLine = ftpLine;
    this.imgAddSlice = imgAddSlice;
    this.imgArrowLeft = imgArrowLeft;
    this.imgArrowRight = imgArrowRight;
    this.imgBack = imgBack;
    this.imgBracketLeft = imgBracketLeft;
    this.imgBracketRight = imgBracketRight;
    this.imgCopyCourse = imgCopyCourse;
    this.imgCustomCourse = imgCustomCourse;
    this.imgDeleteSlice = imgDeleteSlice;
    this.imgIntervalCourse = imgIntervalCourse;
    this.imgNormalCourse = imgNormalCourse;
    this.imgRemoveCourse = imgRemoveCourse;
    this.llCenter = llCenter;
    this.llCenterBottom = llCenterBottom;
    this.llCenterTop = llCenterTop;
    this.menuDivider = menuDivider;
    this.overTimeIndicator = overTimeIndicator;
    this.seekBarMinute = seekBarMinute;
    this.seekBarSecond = seekBarSecond;
    this.seekbarFtp = seekbarFtp;
    this.seekbarFtpPlaceholder = seekbarFtpPlaceholder;
    this.tabLayout = tabLayout;
    this.tvCdc = tvCdc;
    this.tvCenterPower = tvCenterPower;
    this.tvComplete = tvComplete;
    this.tvFtpContent = tvFtpContent;
    this.tvFtpContentTwo = tvFtpContentTwo;
    this.tvIntervalCount = tvIntervalCount;
    this.tvIntervalCountLabel = tvIntervalCountLabel;
    this.tvLeftPower = tvLeftPower;
    this.tvMinute = tvMinute;
    this.tvNameLabel = tvNameLabel;
    this.tvPowerRange = tvPowerRange;
    this.tvRightPower = tvRightPower;
    this.tvSecond = tvSecond;
    this.tvSummary = tvSummary;
    this.tvTimeContent = tvTimeContent;
    this.tvTimeContentTwo = tvTimeContentTwo;
  }

  /**
   * Returns the LinearLayout that bind received, which is the top of the inflated tree and the
   * view to add to a window or parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new tree gets no layout params from a parent and is
   * attached nowhere; the caller must place getRoot() in the view hierarchy.
   */
  @NonNull
  public static ActivityCreateCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it; when it
   * is false, parent may be null and is then only used, if at all, to size the root.
   */
  @NonNull
  public static ActivityCreateCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the root of the layout itself and
    // not the parent, which bind needs as the tree to search.
    View root = inflater.inflate(R.layout.activity_create_courses, parent, false);
    // Attaching is done by hand after inflation, giving the same result as attachToRoot true while
    // still keeping a handle on the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view in the freshly inflated tree surfaces here as the NullPointerException from
    // bind.
    return bind(root);
  }

  /**
   * Accepts a view that already exists, such as one inflated elsewhere; it must be the root of
   * this layout, a LinearLayout with all the listed ids below it.
   */
  @NonNull
  public static ActivityCreateCoursesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Leaving the labelled block by break skips the return, so control falls to the error path
    // with id still set to the id that failed. For example, if both edt_name and tv_summary were
    // absent, the loop would stop at the third lookup and the message would name only edt_name.
    missingId: {
      // id is set before each lookup, not after, so at a break it always holds the id of the view
      // that was not found.
      id = R.id.content_edit_view;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none carries the id; the generic return type is cast to the local's type here.
      CourseContentEditView contentEditView = ViewBindings.findChildViewById(rootView, id);
      if (contentEditView == null) {
        break missingId;
      }

      id = R.id.course_content_display;
      CourseContentDisplayView courseContentDisplay = ViewBindings.findChildViewById(rootView, id);
      if (courseContentDisplay == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.flCourseDisplayView;
      FrameLayout flCourseDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (flCourseDisplayView == null) {
        break missingId;
      }

      id = R.id.ftp_line;
      View ftpLine = ViewBindings.findChildViewById(rootView, id);
      if (ftpLine == null) {
        break missingId;
      }

      id = R.id.img_add_slice;
      ImageView imgAddSlice = ViewBindings.findChildViewById(rootView, id);
      if (imgAddSlice == null) {
        break missingId;
      }

      id = R.id.img_arrow_left;
      ImageView imgArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowLeft == null) {
        break missingId;
      }

      id = R.id.img_arrow_right;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_bracket_left;
      ImageView imgBracketLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgBracketLeft == null) {
        break missingId;
      }

      id = R.id.img_bracket_right;
      ImageView imgBracketRight = ViewBindings.findChildViewById(rootView, id);
      if (imgBracketRight == null) {
        break missingId;
      }

      id = R.id.img_copy_course;
      ImageView imgCopyCourse = ViewBindings.findChildViewById(rootView, id);
      if (imgCopyCourse == null) {
        break missingId;
      }

      id = R.id.img_custom_course;
      ImageView imgCustomCourse = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomCourse == null) {
        break missingId;
      }

      id = R.id.img_delete_slice;
      ImageView imgDeleteSlice = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteSlice == null) {
        break missingId;
      }

      id = R.id.img_interval_course;
      ImageView imgIntervalCourse = ViewBindings.findChildViewById(rootView, id);
      if (imgIntervalCourse == null) {
        break missingId;
      }

      id = R.id.img_normal_course;
      ImageView imgNormalCourse = ViewBindings.findChildViewById(rootView, id);
      if (imgNormalCourse == null) {
        break missingId;
      }

      id = R.id.img_remove_course;
      ImageView imgRemoveCourse = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveCourse == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_center_bottom;
      LinearLayout llCenterBottom = ViewBindings.findChildViewById(rootView, id);
      if (llCenterBottom == null) {
        break missingId;
      }

      id = R.id.ll_center_top;
      LinearLayout llCenterTop = ViewBindings.findChildViewById(rootView, id);
      if (llCenterTop == null) {
        break missingId;
      }

      id = R.id.menu_divider;
      View menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.over_time_indicator;
      FrameLayout overTimeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (overTimeIndicator == null) {
        break missingId;
      }

      // Resource id names are used as spelled in the layout, including mixed case such as
      // seekBar_minute; renaming one in the layout requires the same change here.
      id = R.id.seekBar_minute;
      CustomSeekBar seekBarMinute = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMinute == null) {
        break missingId;
      }

      id = R.id.seekBar_second;
      CustomSeekBar seekBarSecond = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSecond == null) {
        break missingId;
      }

      id = R.id.seekbar_ftp;
      FTPGradeView seekbarFtp = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFtp == null) {
        break missingId;
      }

      id = R.id.seekbar_ftp_placeholder;
      FrameLayout seekbarFtpPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFtpPlaceholder == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_cdc;
      RTextView tvCdc = ViewBindings.findChildViewById(rootView, id);
      if (tvCdc == null) {
        break missingId;
      }

      id = R.id.tv_center_power;
      RTextView tvCenterPower = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterPower == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      RTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_ftp_content;
      TextView tvFtpContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFtpContent == null) {
        break missingId;
      }

      id = R.id.tv_ftp_content_two;
      TextView tvFtpContentTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvFtpContentTwo == null) {
        break missingId;
      }

      id = R.id.tv_interval_count;
      TextView tvIntervalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalCount == null) {
        break missingId;
      }

      id = R.id.tv_interval_count_label;
      TextView tvIntervalCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_left_power;
      RTextView tvLeftPower = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftPower == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_name_label;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_power_range;
      TextView tvPowerRange = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerRange == null) {
        break missingId;
      }

      id = R.id.tv_right_power;
      RTextView tvRightPower = ViewBindings.findChildViewById(rootView, id);
      if (tvRightPower == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_time_content;
      TextView tvTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeContent == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means every earlier check passed and no local is
      // null.
      id = R.id.tv_time_content_two;
      TextView tvTimeContentTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeContentTwo == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups; a root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view error.
      return new ActivityCreateCoursesBinding((LinearLayout) rootView, contentEditView,
          courseContentDisplay, edtName, flCourseDisplayView, ftpLine, imgAddSlice, imgArrowLeft,
          imgArrowRight, imgBack, imgBracketLeft, imgBracketRight, imgCopyCourse, imgCustomCourse,
          imgDeleteSlice, imgIntervalCourse, imgNormalCourse, imgRemoveCourse, llCenter,
          llCenterBottom, llCenterTop, menuDivider, overTimeIndicator, seekBarMinute, seekBarSecond,
          seekbarFtp, seekbarFtpPlaceholder, tabLayout, tvCdc, tvCenterPower, tvComplete,
          tvFtpContent, tvFtpContentTwo, tvIntervalCount, tvIntervalCountLabel, tvLeftPower,
          tvMinute, tvNameLabel, tvPowerRange, tvRightPower, tvSecond, tvSummary, tvTimeContent,
          tvTimeContentTwo);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:type/entry, so the message shows a readable id; it throws
    // Resources.NotFoundException if the id is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a missing view fails at bind time with its name, not later
    // as a null field access somewhere else.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
