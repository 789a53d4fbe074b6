/*
 * Gives typed access to the activity_offline_map views: a tip group, a back image, a centered
 * Lottie animation, a map container, and a nested binding for the included bottom panel. bind
 * looks up each view by ID in a fixed order. For the include, it passes the found view to
 * LayoutOfflineMapLocationBinding.bind so that the included layout's contents are bound too. The
 * inflate overloads only create the tree and delegate to bind.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.R;

/**
 * Binds activity_offline_map. llBottomEdit is an include of layout_offline_map_location.
 */
public final class ActivityOfflineMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupTip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LottieAnimationView ivCenterLottie;

  /**
   * A nested binding rather than a raw view: it is built by passing the view found under the
   * llBottomEdit ID to LayoutOfflineMapLocationBinding.bind, so the contents of the include are
   * reached through this object.
   */
  @NonNull
  public final LayoutOfflineMapLocationBinding llBottomEdit;

  @NonNull
  public final FrameLayout mapViewContainer;

  private ActivityOfflineMapBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupTip,
      @NonNull ImageView ivBack, @NonNull LottieAnimationView ivCenterLottie,
      @NonNull LayoutOfflineMapLocationBinding llBottomEdit,
      @NonNull FrameLayout mapViewContainer) {
    this.rootView = rootView;
    this.groupTip = groupTip;
    this.ivBack = ivBack;
    this.ivCenterLottie = ivCenterLottie;
    this.llBottomEdit = llBottomEdit;
    this.mapViewContainer = mapViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; it is added only when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static ActivityOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_offline_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupTip;
      Group groupTip = ViewBindings.findChildViewById(rootView, id);
      if (groupTip == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCenterLottie;
      LottieAnimationView ivCenterLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterLottie == null) {
        break missingId;
      }

      id = R.id.llBottomEdit;
      View llBottomEdit = ViewBindings.findChildViewById(rootView, id);
      if (llBottomEdit == null) {
        break missingId;
      }
      // The include is bound before mapViewContainer is looked up. Any exception thrown by this
      // nested bind call therefore propagates before the container is checked, instead of
      // producing the missing-ID message below.
      LayoutOfflineMapLocationBinding binding_llBottomEdit = LayoutOfflineMapLocationBinding.bind(llBottomEdit);

      id = R.id.mapViewContainer;
      FrameLayout mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      return new ActivityOfflineMapBinding((ConstraintLayout) rootView, groupTip, ivBack,
          ivCenterLottie, binding_llBottomEdit, mapViewContainer);
    }
    // id still holds the ID that failed, so the message names the first missing view; the root's
    // resources turn that ID into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
