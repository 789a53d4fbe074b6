/*
 * Binds the item_home_course layout: a ConstraintLayout root with one required ImageView,
 * ivCourse. inflate builds the tree and hands the root to bind. bind returns an instance holding
 * both views, or throws a NullPointerException naming ivCourse when that child is absent.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class ItemHomeCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public static ItemHomeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_course, parent, false);
    // parent must be non-null here; the root is attached only after inflation, so it keeps the
    // layout params built from parent.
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

  private ItemHomeCourseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCourse) {
    this.rootView = rootView;
    this.ivCourse = ivCourse;
  }

  @NonNull
  public static ItemHomeCourseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivCourse;
      // The result is cast to ImageView on assignment. A matching id on a view of another class
      // throws ClassCastException rather than the missing-id exception.
      ImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivCourse == null) {
        break missingId;
      }

      return new ItemHomeCourseBinding((ConstraintLayout) rootView, ivCourse);
    }
    // Reached only when ivCourse was not found; id still holds R.id.ivCourse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
