/*
 * Binds the dialog_course_time_list layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up seven required child views by id and passes them, with the
 * root, to the private constructor. A caller therefore gets either a binding whose fields are all
 * non-null, or an exception that names the first id not found.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class DialogCourseTimeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LinearLayout tabParamCategory;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvFtp;

  @NonNull
  public final TextView tvWatt;

  @NonNull
  public final ConstraintLayout viewConstraintLayout;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already passed
   * its null check.
   */
  private DialogCourseTimeListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull RecyclerView rvList, @NonNull LinearLayout tabParamCategory,
      @NonNull TextView tvCourseName, @NonNull TextView tvFtp, @NonNull TextView tvWatt,
      @NonNull ConstraintLayout viewConstraintLayout) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.rvList = rvList;
    this.tabParamCategory = tabParamCategory;
    this.tvCourseName = tvCourseName;
    this.tvFtp = tvFtp;
    this.tvWatt = tvWatt;
    this.viewConstraintLayout = viewConstraintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseTimeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root layout_ attributes have no container to be resolved
    // against; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. attachToRoot stays
    // false so inflate returns the layout's own root rather than the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog_course_time_list, parent, false);
    // attachToParent true requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseTimeListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.img_close;
      // A view with this id but of another class fails the implicit ImageView cast with a
      // ClassCastException rather than reaching this null check.
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tab_param_category;
      LinearLayout tabParamCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabParamCategory == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_ftp;
      TextView tvFtp = ViewBindings.findChildViewById(rootView, id);
      if (tvFtp == null) {
        break missingId;
      }

      id = R.id.tv_watt;
      TextView tvWatt = ViewBindings.findChildViewById(rootView, id);
      if (tvWatt == null) {
        break missingId;
      }

      id = R.id.view_constraintLayout;
      ConstraintLayout viewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewConstraintLayout == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new DialogCourseTimeListBinding((LinearLayout) rootView, imgClose, rvList,
          tabParamCategory, tvCourseName, tvFtp, tvWatt, viewConstraintLayout);
    }
    // Reached only through a break, so id holds the first missing id in lookup order. For example,
    // if tv_ftp is absent, the four earlier lookups succeed, the two later ones never run, and the
    // name ends in id/tv_ftp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
