/*
 * Binds the eight required child views of the activity_record_detail layout to final fields
 * through the same flow as the analysis binding. The flow is inflate, optional attach, then bind,
 * which checks each id in order and throws a NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.oblebex.rider.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityRecordDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; only bind calls it. The four ImageView parameters could be swapped without the
   * compiler noticing, so their order must match the call in bind.
   */
  private ActivityRecordDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgLoading, @NonNull ImageView imgMore, @NonNull ImageView imgShare,
      @NonNull FrameLayout progressBar, @NonNull TabLayout tabLayout, @NonNull TextView tvName,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgLoading = imgLoading;
    this.imgMore = imgMore;
    this.imgShare = imgShare;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.tvName = tvName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. The view is added below if
    // attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordDetailBinding bind(@NonNull View rootView) {
    int id;
    // The success path returns inside this block; a break leaves id naming the failed lookup for
    // the message after it.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      // progressBar is a FrameLayout, not a ProgressBar, so the layout must use a FrameLayout or
      // subclass under this camelCase id, else the assignment throws ClassCastException.
      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // ViewPager2 is the last required view; once it is found, all eight lookups have succeeded.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though every child was
      // found.
      return new ActivityRecordDetailBinding((LinearLayout) rootView, imgBack, imgLoading, imgMore,
          imgShare, progressBar, tabLayout, tvName, viewPager);
    }
    // Example: if img_back and img_loading exist but img_more does not, the message ends with
    // package:id/img_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
