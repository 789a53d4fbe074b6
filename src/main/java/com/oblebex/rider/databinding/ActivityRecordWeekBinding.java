/*
 * Inflates or binds the record-week screen layout and exposes its views as typed fields. Either
 * inflate overload ends in bind, which looks up each required child by id in a fixed order. If
 * every lookup succeeds it casts the root to LinearLayout and builds an immutable holder.
 * Otherwise it stops at the first missing id and throws with that id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.oblebex.rider.R;

public final class ActivityRecordWeekBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; every public field below is a descendant of it
   * found in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAnalysis;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ViewPager2 vpDay;

  @NonNull
  public final ViewPager2 vpWeek;

  private ActivityRecordWeekBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAnalysis,
      @NonNull ImageView imgBack, @NonNull ImageView imgShare, @NonNull LinearLayout llWeek,
      @NonNull TextView tvDate, @NonNull ViewPager2 vpDay, @NonNull ViewPager2 vpWeek) {
    this.rootView = rootView;
    this.imgAnalysis = imgAnalysis;
    this.imgBack = imgBack;
    this.imgShare = imgShare;
    this.llWeek = llWeek;
    this.tvDate = tvDate;
    this.vpDay = vpDay;
    this.vpWeek = vpWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the view is neither given parent layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is
    // always refused here and done by hand below.
    View root = inflater.inflate(R.layout.activity_record_week, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordWeekBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are absent the one reported is the
      // earliest here, e.g. img_back before vp_week.
      id = R.id.img_analysis;
      ImageView imgAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (imgAnalysis == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.ll_week;
      LinearLayout llWeek = ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.vp_day;
      ViewPager2 vpDay = ViewBindings.findChildViewById(rootView, id);
      if (vpDay == null) {
        break missingId;
      }

      id = R.id.vp_week;
      ViewPager2 vpWeek = ViewBindings.findChildViewById(rootView, id);
      if (vpWeek == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, otherwise this throws
      // ClassCastException even though every child was found.
      return new ActivityRecordWeekBinding((LinearLayout) rootView, imgAnalysis, imgBack, imgShare,
          llWeek, tvDate, vpDay, vpWeek);
    }
    // Turns the int id into its full resource name, so the message reads like "Missing required
    // view with ID: <package>:id/tv_date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
