/*
 * Wraps the record layout in an object with sixteen final fields: the LinearLayout root and
 * fifteen child views, among them a top ConstraintLayout, image buttons, mileage text and a month
 * pager. inflate loads the layout, optionally adds it to the parent and passes the root to bind.
 * bind looks up each child in a fixed order and returns the holder only when all fifteen are
 * present; otherwise it throws, naming the first id that was missing. Callers reach the views
 * through the public fields and the root through getRoot.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView imgAnalysis;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgDateArrow;

  @NonNull
  public final ImageView imgEditMileage;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final LinearLayout llMileage;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final View mileageProgress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final RTextView tvMileagePoint;

  @NonNull
  public final TextView tvMyMileage;

  @NonNull
  public final View viewTotalLength;

  @NonNull
  public final ViewPager2 vpMonth;

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Both parent and attach flag are null/false, so the root is returned unattached and receives
    // no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent but never attached by the inflater; when
    // attachToParent is true it is added here, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private so that instances come only from bind, which passes each argument only after its
   * lookup returned non-null.
   */
  private FragmentRecordBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTop,
      @NonNull ImageView imgAnalysis, @NonNull ImageView imgBg, @NonNull ImageView imgDateArrow,
      @NonNull ImageView imgEditMileage, @NonNull ImageView imgShare,
      @NonNull LinearLayout llMileage, @NonNull LinearLayout llWeek, @NonNull View mileageProgress,
      @NonNull TextView tvDate, @NonNull TextView tvMileage, @NonNull RTextView tvMileagePoint,
      @NonNull TextView tvMyMileage, @NonNull View viewTotalLength, @NonNull ViewPager2 vpMonth) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.imgAnalysis = imgAnalysis;
    this.imgBg = imgBg;
    this.imgDateArrow = imgDateArrow;
    this.imgEditMileage = imgEditMileage;
    this.imgShare = imgShare;
    this.llMileage = llMileage;
    this.llWeek = llWeek;
    this.mileageProgress = mileageProgress;
    this.tvDate = tvDate;
    this.tvMileage = tvMileage;
    this.tvMileagePoint = tvMileagePoint;
    this.tvMyMileage = tvMyMileage;
    this.viewTotalLength = viewTotalLength;
    this.vpMonth = vpMonth;
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so that a missing view can be reported by name.
    int id;
    // The lookups run in this order and stop at the first miss. If both img_bg and tv_date are
    // absent, only img_bg is reported because the break happens before tv_date is looked up.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.img_analysis;
      ImageView imgAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (imgAnalysis == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_date_arrow;
      ImageView imgDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgDateArrow == null) {
        break missingId;
      }

      id = R.id.imgEditMileage;
      ImageView imgEditMileage = ViewBindings.findChildViewById(rootView, id);
      if (imgEditMileage == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.ll_mileage;
      LinearLayout llMileage = ViewBindings.findChildViewById(rootView, id);
      if (llMileage == null) {
        break missingId;
      }

      id = R.id.ll_week;
      LinearLayout llWeek = ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.mileage_progress;
      // Declared as a plain View, so any widget class in the layout under this id satisfies the
      // lookup; typed lookups such as the ImageView ones fail with a cast error if the layout
      // holds a different class.
      View mileageProgress = ViewBindings.findChildViewById(rootView, id);
      if (mileageProgress == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvMileagePoint;
      // RTextView is the app's own widget, so the layout must declare that class under this id for
      // the assignment to succeed.
      RTextView tvMileagePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvMileagePoint == null) {
        break missingId;
      }

      id = R.id.tv_my_mileage;
      TextView tvMyMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMileage == null) {
        break missingId;
      }

      id = R.id.view_total_length;
      View viewTotalLength = ViewBindings.findChildViewById(rootView, id);
      if (viewTotalLength == null) {
        break missingId;
      }

      id = R.id.vp_month;
      ViewPager2 vpMonth = ViewBindings.findChildViewById(rootView, id);
      if (vpMonth == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root class throws
      // ClassCastException here rather than the missing-view error below.
      return new FragmentRecordBinding((LinearLayout) rootView, clTop, imgAnalysis, imgBg,
          imgDateArrow, imgEditMileage, imgShare, llMileage, llWeek, mileageProgress, tvDate,
          tvMileage, tvMileagePoint, tvMyMileage, viewTotalLength, vpMonth);
    }
    // id still holds the lookup that failed, for example R.id.vp_month when the fourteen earlier
    // views were found, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
