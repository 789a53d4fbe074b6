/*
 * Binds the item_device_course layout: a ConstraintLayout root with a guideline, an action image,
 * and time and title text views. The same bind is reused by ItemDeviceCourseEditableBinding on its
 * item_container child, so that child must carry these four ids and must itself be a
 * ConstraintLayout. inflate never attaches during inflation; bind then looks up each id and throws
 * on the first one absent.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class ItemDeviceCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline is looked up like any other view, so a layout lacking it fails to bind just as
   * one lacking a visible view would.
   */
  @NonNull
  public final Guideline actionGuideline;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemDeviceCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline actionGuideline, @NonNull ImageView ivAction, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionGuideline = actionGuideline;
    this.ivAction = ivAction;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCourseBinding bind(@NonNull View rootView) {
    // After a break, id still names the view that was not found, and that is the name the thrown
    // message reports.
    int id;
    missingId: {
      id = R.id.action_guideline;
      Guideline actionGuideline = ViewBindings.findChildViewById(rootView, id);
      if (actionGuideline == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four children are present; the root must be a ConstraintLayout or
      // the cast throws.
      return new ItemDeviceCourseBinding((ConstraintLayout) rootView, actionGuideline, ivAction,
          tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
