/*
 * Binds the views of the activity_user_info layout to typed final fields, so callers reach each
 * row, text and notice view without repeated lookups. Callers either inflate the layout through
 * one of the inflate overloads, which hand the new root to bind, or pass an existing root straight
 * to bind. bind looks up all twenty-one required child ids in a fixed order. It builds the
 * instance only when every one is found, and otherwise throws naming the first absent id. The root
 * must be a LinearLayout, and getRoot returns it.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.CircleImageView;
import com.oblebex.rider.widget.Toolbar;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is typed as LinearLayout because bind
   * casts the root to that type before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor, so it keeps pointing at the view
   * found when bind ran; no field is looked up again later.
   */
  @NonNull
  public final View ftpNotice;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llBirthday;

  @NonNull
  public final LinearLayout llFtp;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llHeight;

  @NonNull
  public final LinearLayout llMaxHeartRate;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llWeight;

  @NonNull
  public final View mhrNotice;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvFtp;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvMyHeartRate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final View weightNotice;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull View ftpNotice,
      @NonNull CircleImageView imgAvatar, @NonNull LinearLayout llAvatar,
      @NonNull LinearLayout llBirthday, @NonNull LinearLayout llFtp,
      @NonNull LinearLayout llGender, @NonNull LinearLayout llHeight,
      @NonNull LinearLayout llMaxHeartRate, @NonNull LinearLayout llName,
      @NonNull LinearLayout llWeight, @NonNull View mhrNotice,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvBirthday, @NonNull TextView tvFtp,
      @NonNull TextView tvHeight, @NonNull TextView tvMyHeartRate, @NonNull TextView tvName,
      @NonNull TextView tvWeight, @NonNull View weightNotice) {
    this.rootView = rootView;
    this.ftpNotice = ftpNotice;
    this.imgAvatar = imgAvatar;
    this.llAvatar = llAvatar;
    this.llBirthday = llBirthday;
    this.llFtp = llFtp;
    this.llGender = llGender;
    this.llHeight = llHeight;
    this.llMaxHeartRate = llMaxHeartRate;
    this.llName = llName;
    this.llWeight = llWeight;
    this.mhrNotice = mhrNotice;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvBirthday = tvBirthday;
    this.tvFtp = tvFtp;
    this.tvHeight = tvHeight;
    this.tvMyHeartRate = tvMyHeartRate;
    this.tvName = tvName;
    this.tvWeight = tvWeight;
    this.weightNotice = weightNotice;
  }

  /**
   * Returns the same view that was passed to bind. The narrower LinearLayout return type still
   * satisfies ViewBinding, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and
    // attaching happens separately below. With attachToParent true the parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any root that is already inflated, not only one from inflate. Each lookup searches
   * the views below rootView through ViewBindings.findChildViewById.
   */
  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // The labeled block gives every failed lookup one shared exit: break skips the constructor
    // call and leaves id holding the id whose lookup returned null.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only one id is ever
      // reported. For example, if both img_avatar and tv_name are absent, the error names
      // img_avatar.
      id = R.id.ftp_notice;
      View ftpNotice = ViewBindings.findChildViewById(rootView, id);
      if (ftpNotice == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ll_avatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.ll_birthday;
      LinearLayout llBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llBirthday == null) {
        break missingId;
      }

      id = R.id.ll_ftp;
      LinearLayout llFtp = ViewBindings.findChildViewById(rootView, id);
      if (llFtp == null) {
        break missingId;
      }

      id = R.id.ll_gender;
      LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.ll_height;
      LinearLayout llHeight = ViewBindings.findChildViewById(rootView, id);
      if (llHeight == null) {
        break missingId;
      }

      id = R.id.ll_max_heart_rate;
      LinearLayout llMaxHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (llMaxHeartRate == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_weight;
      LinearLayout llWeight = ViewBindings.findChildViewById(rootView, id);
      if (llWeight == null) {
        break missingId;
      }

      id = R.id.mhr_notice;
      View mhrNotice = ViewBindings.findChildViewById(rootView, id);
      if (mhrNotice == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_ftp;
      TextView tvFtp = ViewBindings.findChildViewById(rootView, id);
      if (tvFtp == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_my_heart_rate;
      TextView tvMyHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvMyHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.weight_notice;
      View weightNotice = ViewBindings.findChildViewById(rootView, id);
      if (weightNotice == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ActivityUserInfoBinding((LinearLayout) rootView, ftpNotice, imgAvatar, llAvatar,
          llBirthday, llFtp, llGender, llHeight, llMaxHeartRate, llName, llWeight, mhrNotice,
          refreshLayout, tabLayout, toolbar, tvBirthday, tvFtp, tvHeight, tvMyHeartRate, tvName,
          tvWeight, weightNotice);
    }
    // Only reached through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout missing any of these views fails as soon as bind
    // runs, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
