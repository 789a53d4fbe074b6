/*
 * Binds the dialog_ftp_grade_select layout: a FrameLayout root holding an ImageView, a
 * LinearLayout, and seven RTextView views with ids tv_z1 to tv_z7. inflate builds the layout,
 * optionally adds it to a parent, and passes it to bind. bind checks the nine ids in declaration
 * order, with the numbered views checked from 1 to 7. The first missing id aborts the whole bind
 * with a NullPointerException.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class DialogFtpGradeSelectBinding implements ViewBinding {
  /**
   * Outer FrameLayout, reached through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgCourse;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * The seven numbered views are separate fields rather than a collection; code that treats them
   * as a group must list each one.
   */
  @NonNull
  public final RTextView tvZ1;

  @NonNull
  public final RTextView tvZ2;

  @NonNull
  public final RTextView tvZ3;

  @NonNull
  public final RTextView tvZ4;

  @NonNull
  public final RTextView tvZ5;

  @NonNull
  public final RTextView tvZ6;

  @NonNull
  public final RTextView tvZ7;

  @NonNull
  public static DialogFtpGradeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFtpGradeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so only when asked, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_ftp_grade_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private DialogFtpGradeSelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgCourse,
      @NonNull LinearLayout llContainer, @NonNull RTextView tvZ1, @NonNull RTextView tvZ2,
      @NonNull RTextView tvZ3, @NonNull RTextView tvZ4, @NonNull RTextView tvZ5,
      @NonNull RTextView tvZ6, @NonNull RTextView tvZ7) {
    this.rootView = rootView;
    this.imgCourse = imgCourse;
    this.llContainer = llContainer;
    this.tvZ1 = tvZ1;
    this.tvZ2 = tvZ2;
    this.tvZ3 = tvZ3;
    this.tvZ4 = tvZ4;
    this.tvZ5 = tvZ5;
    this.tvZ6 = tvZ6;
    this.tvZ7 = tvZ7;
  }

  @NonNull
  public static DialogFtpGradeSelectBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so that after a break it names the view that is missing.
    int id;
    missingId: {
      id = R.id.img_course;
      ImageView imgCourse = ViewBindings.findChildViewById(rootView, id);
      if (imgCourse == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The numbered views are checked in order from 1 to 7, so the lowest-numbered absent one is
      // the one reported.
      id = R.id.tv_z1;
      RTextView tvZ1 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ1 == null) {
        break missingId;
      }

      id = R.id.tv_z2;
      RTextView tvZ2 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ2 == null) {
        break missingId;
      }

      id = R.id.tv_z3;
      RTextView tvZ3 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3 == null) {
        break missingId;
      }

      id = R.id.tv_z4;
      RTextView tvZ4 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ4 == null) {
        break missingId;
      }

      id = R.id.tv_z5;
      RTextView tvZ5 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5 == null) {
        break missingId;
      }

      id = R.id.tv_z6;
      RTextView tvZ6 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ6 == null) {
        break missingId;
      }

      id = R.id.tv_z7;
      RTextView tvZ7 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ7 == null) {
        break missingId;
      }

      // Built only after all nine lookups pass; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new DialogFtpGradeSelectBinding((FrameLayout) rootView, imgCourse, llContainer, tvZ1,
          tvZ2, tvZ3, tvZ4, tvZ5, tvZ6, tvZ7);
    }
    // For example, if tv_z5 is absent, img_course, ll_container and tv_z1 to tv_z4 pass, id is
    // R.id.tv_z5, and tv_z6 and tv_z7 are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
