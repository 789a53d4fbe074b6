/*
 * Binds the item_device_route_segment layout: a SwipeRevealLayout root holding a guideline, a
 * delete button, an action image, a Lottie animation, an UploadView and three text views for
 * title, distance and climb. inflate builds the layout without attaching, optionally adds it to
 * the parent, and passes the root to bind. bind looks up the eight children in a fixed order and
 * throws on the first absent one with its resource name. A returned binding therefore has every
 * field set and its root cast to SwipeRevealLayout.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;
import com.oblebex.rider.widget.SwipeRevealLayout;
import com.oblebex.rider.widget.UploadView;

public final class ItemDeviceRouteSegmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final Guideline actionGuideline;

  @NonNull
  public final RTextView deleteBtn;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final LottieAnimationView lottieAction;

  /**
   * The view with id lottie_progress must be an UploadView, since the lookup result is assigned to
   * that type and a mismatch throws ClassCastException.
   */
  @NonNull
  public final UploadView lottieProgress;

  @NonNull
  public final TextView tvClimb;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTitle;

  private ItemDeviceRouteSegmentBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull Guideline actionGuideline, @NonNull RTextView deleteBtn, @NonNull ImageView ivAction,
      @NonNull LottieAnimationView lottieAction, @NonNull UploadView lottieProgress,
      @NonNull TextView tvClimb, @NonNull TextView tvDistance, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionGuideline = actionGuideline;
    this.deleteBtn = deleteBtn;
    this.ivAction = ivAction;
    this.lottieAction = lottieAction;
    this.lottieProgress = lottieProgress;
    this.tvClimb = tvClimb;
    this.tvDistance = tvDistance;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceRouteSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceRouteSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_device_route_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceRouteSegmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. If lottie_action were missing, the three views
    // before it would be found, id would equal R.id.lottie_action at the break, and the message
    // would name it; the four views after it are never searched.
    int id;
    missingId: {
      id = R.id.action_guideline;
      Guideline actionGuideline = ViewBindings.findChildViewById(rootView, id);
      if (actionGuideline == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      RTextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.lottie_action;
      LottieAnimationView lottieAction = ViewBindings.findChildViewById(rootView, id);
      if (lottieAction == null) {
        break missingId;
      }

      id = R.id.lottie_progress;
      UploadView lottieProgress = ViewBindings.findChildViewById(rootView, id);
      if (lottieProgress == null) {
        break missingId;
      }

      id = R.id.tv_climb;
      TextView tvClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvClimb == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a SwipeRevealLayout; any other type throws ClassCastException here.
      return new ItemDeviceRouteSegmentBinding((SwipeRevealLayout) rootView, actionGuideline,
          deleteBtn, ivAction, lottieAction, lottieProgress, tvClimb, tvDistance, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
