/*
 * Binds the dialog_device_bind layout to 25 typed child-view fields under a FrameLayout root,
 * including two RecyclerViews, a Lottie animation view and several image and text views. inflate
 * creates the view tree from the layout and passes its root to bind. bind looks up each child by
 * id in a fixed order and stops at the first one absent. The private constructor is reached only
 * after every lookup succeeds, so each public field is non-null from then on. A missing view
 * raises a NullPointerException carrying that view's resource name, and a view of the wrong class
 * raises ClassCastException.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class DialogDeviceBindBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class under bg_shadow_holder is accepted.
   */
  @NonNull
  public final View bgShadowHolder;

  @NonNull
  public final RTextView btnBottom;

  @NonNull
  public final ConstraintLayout clDeviceType;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ImageView emptyDevice;

  @NonNull
  public final RelativeLayout flContent;

  @NonNull
  public final ImageView imgBgStatus;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final ImageView imgDeviceBg;

  @NonNull
  public final ImageView imgDismiss;

  @NonNull
  public final ImageView imgLoading;

  /**
   * Declared as LottieAnimationView, so the layout element with img_search_animation must be that
   * class or a subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView imgSearchAnimation;

  @NonNull
  public final ImageView imgShadow;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final RecyclerView rvDeviceType;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView tvAdd;

  /**
   * Unlike the other text fields this one is an AppCompatTextView; a plain TextView under tv_name
   * would fail the cast in bind.
   */
  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep1Desc;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep2Desc;

  /**
   * Private, so instances come only from bind, and argument order must match the field list, since
   * several arguments share the ImageView and TextView types and a swap would still compile.
   */
  private DialogDeviceBindBinding(@NonNull FrameLayout rootView, @NonNull View bgShadowHolder,
      @NonNull RTextView btnBottom, @NonNull ConstraintLayout clDeviceType,
      @NonNull ConstraintLayout clSearch, @NonNull ImageView emptyDevice,
      @NonNull RelativeLayout flContent, @NonNull ImageView imgBgStatus,
      @NonNull ImageView imgClose, @NonNull ImageView imgDevice, @NonNull ImageView imgDeviceBg,
      @NonNull ImageView imgDismiss, @NonNull ImageView imgLoading,
      @NonNull LottieAnimationView imgSearchAnimation, @NonNull ImageView imgShadow,
      @NonNull ImageView ivLine, @NonNull LinearLayout llStatus, @NonNull RecyclerView rvDeviceType,
      @NonNull RecyclerView rvDevices, @NonNull TextView tvAdd, @NonNull AppCompatTextView tvName,
      @NonNull TextView tvStatus, @NonNull TextView tvStep1, @NonNull TextView tvStep1Desc,
      @NonNull TextView tvStep2, @NonNull TextView tvStep2Desc) {
    this.rootView = rootView;
    this.bgShadowHolder = bgShadowHolder;
    this.btnBottom = btnBottom;
    this.clDeviceType = clDeviceType;
    this.clSearch = clSearch;
    this.emptyDevice = emptyDevice;
    this.flContent = flContent;
    this.imgBgStatus = imgBgStatus;
    this.imgClose = imgClose;
    this.imgDevice = imgDevice;
    this.imgDeviceBg = imgDeviceBg;
    this.imgDismiss = imgDismiss;
    this.imgLoading = imgLoading;
    this.imgSearchAnimation = imgSearchAnimation;
    this.imgShadow = imgShadow;
    this.ivLine = ivLine;
    this.llStatus = llStatus;
    this.rvDeviceType = rvDeviceType;
    this.rvDevices = rvDevices;
    this.tvAdd = tvAdd;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvStep1 = tvStep1;
    this.tvStep1Desc = tvStep1Desc;
    this.tvStep2 = tvStep2;
    this.tvStep2Desc = tvStep2Desc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout params; getRoot() is added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the FrameLayout root rather than the parent,
    // which bind needs for its cast. The parent argument only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_device_bind, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceBindBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.bg_shadow_holder;
      // Lookups run in the order below, and the first one that returns null ends the block. For
      // example, if tv_add is missing, the 18 earlier views are found, the six after it are never
      // searched, and only tv_add is reported, even if tvStep2 is missing as well.
      View bgShadowHolder = ViewBindings.findChildViewById(rootView, id);
      if (bgShadowHolder == null) {
        break missingId;
      }

      id = R.id.btn_bottom;
      RTextView btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.cl_device_type;
      ConstraintLayout clDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceType == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.empty_device;
      ImageView emptyDevice = ViewBindings.findChildViewById(rootView, id);
      if (emptyDevice == null) {
        break missingId;
      }

      id = R.id.fl_content;
      RelativeLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.img_bg_status;
      ImageView imgBgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgBgStatus == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.img_device_bg;
      ImageView imgDeviceBg = ViewBindings.findChildViewById(rootView, id);
      if (imgDeviceBg == null) {
        break missingId;
      }

      id = R.id.img_dismiss;
      ImageView imgDismiss = ViewBindings.findChildViewById(rootView, id);
      if (imgDismiss == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.img_search_animation;
      LottieAnimationView imgSearchAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchAnimation == null) {
        break missingId;
      }

      id = R.id.img_shadow;
      ImageView imgShadow = ViewBindings.findChildViewById(rootView, id);
      if (imgShadow == null) {
        break missingId;
      }

      // This id and the four tvStep ids are camelCase in the layout, so an error for them reports
      // the name exactly as written there, for example ending in id/ivLine.
      id = R.id.ivLine;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.rv_device_type;
      RecyclerView rvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceType == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      // Both lists must exist for the binding to be built; rv_device_type is checked just above,
      // so its absence is the one reported if both are missing.
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStep1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tvStep1Desc;
      TextView tvStep1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Desc == null) {
        break missingId;
      }

      id = R.id.tvStep2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tvStep2Desc;
      TextView tvStep2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Desc == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed. The root is cast last, so a root that is not a
      // FrameLayout throws ClassCastException only when every child is present.
      return new DialogDeviceBindBinding((FrameLayout) rootView, bgShadowHolder, btnBottom,
          clDeviceType, clSearch, emptyDevice, flContent, imgBgStatus, imgClose, imgDevice,
          imgDeviceBg, imgDismiss, imgLoading, imgSearchAnimation, imgShadow, ivLine, llStatus,
          rvDeviceType, rvDevices, tvAdd, tvName, tvStatus, tvStep1, tvStep1Desc, tvStep2,
          tvStep2Desc);
    }
    // id still holds the value from the failing lookup, so getResourceName turns it into a full
    // name ending in id/ and the id's entry name, such as id/tv_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
