/*
 * Holds typed references to the fragment_course layout, whose root is a SmartRefreshLayout
 * containing emptyView, the rvCourse list and the tvCreateCourse RTextView. Both inflate overloads
 * end in bind, which looks up the three children and builds the binding only when all are present.
 * The smartRefreshLayout field is not looked up: it is the root itself, so it and getRoot() return
 * the same object.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCourseBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView rvCourse;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RTextView tvCreateCourse;

  private FragmentCourseBinding(@NonNull SmartRefreshLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView rvCourse, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull RTextView tvCreateCourse) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvCourse = rvCourse;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCreateCourse = tvCreateCourse;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's LayoutParams only; attaching is done by the addView below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_course;
      RecyclerView rvCourse = ViewBindings.findChildViewById(rootView, id);
      if (rvCourse == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a SmartRefreshLayout therefore throws
      // ClassCastException before tv_create_course is checked, and a missing tv_create_course is
      // reported only when the root type is right.
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tv_create_course;
      RTextView tvCreateCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateCourse == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object.
      return new FragmentCourseBinding((SmartRefreshLayout) rootView, emptyView, rvCourse,
          smartRefreshLayout, tvCreateCourse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
