/*
 * Gives typed access to the nine required child views of the item_fit_record layout, under a
 * RelativeLayout root. They are a Lottie animation view, a divider, a FrameLayout, three image
 * views, two text views and an UploadView. inflate creates the tree and passes its root to bind,
 * which checks each child in a fixed order and builds the instance only when all nine are found.
 * Otherwise it throws before any object is created. Callers then read the public final fields
 * directly, and getRoot returns the same RelativeLayout.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.UploadView;

public final class ItemFitRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flImgStatus;

  @NonNull
  public final ImageView imgDeleted;

  @NonNull
  public final ImageView imgPendingUpload;

  @NonNull
  public final ImageView imgSuccess;

  @NonNull
  public final TextView tvFitRecord;

  @NonNull
  public final TextView tvFitRecordSize;

  @NonNull
  public final UploadView uploadingView;

  @NonNull
  public static ItemFitRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFitRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the return value the
    // inflated root itself. Passing true would make the inflater return parent instead. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fit_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ItemFitRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull View divider,
      @NonNull FrameLayout flImgStatus, @NonNull ImageView imgDeleted,
      @NonNull ImageView imgPendingUpload, @NonNull ImageView imgSuccess,
      @NonNull TextView tvFitRecord, @NonNull TextView tvFitRecordSize,
      @NonNull UploadView uploadingView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.divider = divider;
    this.flImgStatus = flImgStatus;
    this.imgDeleted = imgDeleted;
    this.imgPendingUpload = imgPendingUpload;
    this.imgSuccess = imgSuccess;
    this.tvFitRecord = tvFitRecord;
    this.tvFitRecordSize = tvFitRecordSize;
    this.uploadingView = uploadingView;
  }

  @NonNull
  public static ItemFitRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in constructor-argument order and stop at the first null, so when several views
    // are missing, only the earliest one is reported. For example, if both img_pending_upload and
    // uploadingView are absent, the message names img_pending_upload.
    missingId: {
      id = R.id.animation_view;
      // findChildViewById returns whatever view type the assignment asks for. A child whose id
      // matches but whose class is not LottieAnimationView fails here with ClassCastException
      // rather than reaching the missing-id message.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flImgStatus;
      FrameLayout flImgStatus = ViewBindings.findChildViewById(rootView, id);
      if (flImgStatus == null) {
        break missingId;
      }

      id = R.id.img_deleted;
      ImageView imgDeleted = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleted == null) {
        break missingId;
      }

      id = R.id.img_pending_upload;
      ImageView imgPendingUpload = ViewBindings.findChildViewById(rootView, id);
      if (imgPendingUpload == null) {
        break missingId;
      }

      id = R.id.imgSuccess;
      ImageView imgSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.id.tv_fit_record;
      TextView tvFitRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvFitRecord == null) {
        break missingId;
      }

      id = R.id.tv_fit_record_size;
      TextView tvFitRecordSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFitRecordSize == null) {
        break missingId;
      }

      id = R.id.uploadingView;
      UploadView uploadingView = ViewBindings.findChildViewById(rootView, id);
      if (uploadingView == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout for this cast to succeed, since getRoot exposes
      // it with that type.
      return new ItemFitRecordBinding((RelativeLayout) rootView, animationView, divider,
          flImgStatus, imgDeleted, imgPendingUpload, imgSuccess, tvFitRecord, tvFitRecordSize,
          uploadingView);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
