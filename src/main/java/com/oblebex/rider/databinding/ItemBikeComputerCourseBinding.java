/*
 * Gives typed access to a course row layout: a ConstraintLayout root with one ImageView and two
 * TextViews. Inflation and binding are separate steps that meet in bind. bind searches for each
 * child in turn and builds the instance only when all three are found, so the public fields are
 * never null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class ItemBikeComputerCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public static ItemBikeComputerCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have nothing to resolve against and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBikeComputerCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the item root itself, which bind then casts. Attaching to the
    // parent happens afterwards by addView, and only if requested.
    View root = inflater.inflate(R.layout.item_bike_computer_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemBikeComputerCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNext, @NonNull TextView tvCourseName, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.tvCourseName = tvCourseName;
    this.tvDuration = tvDuration;
  }

  @NonNull
  public static ItemBikeComputerCourseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // Order matters for the message. If ivNext is present but tvCourseName and tvDuration are both
    // missing, id ends at R.id.tvCourseName and that is the name reported.
    missingId: {
      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The ConstraintLayout cast assumes that class is the layout's root; a different root throws
      // ClassCastException.
      return new ItemBikeComputerCourseBinding((ConstraintLayout) rootView, ivNext, tvCourseName,
          tvDuration);
    }
    // Reached only by break, so id always names a child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
