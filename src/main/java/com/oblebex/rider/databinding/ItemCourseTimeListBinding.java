/*
 * Binds a course time row layout to eleven typed references under a ConstraintLayout root. The
 * children include RTextViews, TextViews, an ImageView and a ConstraintLayout Barrier. Both
 * inflate overloads finish in bind. bind searches for the children one by one in a fixed order and
 * stops at the first that is missing. Only when all eleven are found does it call the private
 * constructor, so a returned binding never holds a null child and its fields cannot change
 * afterwards.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class ItemCourseTimeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMenu;

  /**
   * Four fields share the RTextView type, so a mix-up between them is not caught by type checks.
   */
  @NonNull
  public final RTextView tvBgColorBottom;

  @NonNull
  public final RTextView tvBgColorTop;

  @NonNull
  public final RTextView tvColorBottom;

  @NonNull
  public final RTextView tvColorTop;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueBottom;

  @NonNull
  public final TextView tvValueTop;

  /**
   * A Barrier is a ConstraintLayout helper, yet it is found by ID and required like the visible
   * children; if it is absent, binding fails.
   */
  @NonNull
  public final Barrier valueBarrier;

  @NonNull
  public static ItemCourseTimeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.item_course_time_list, parent, false);
    // When this flag is true, parent has to be non-null, or addView throws NullPointerException.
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

  /**
   * Takes eleven children and the root. Several arguments share a type, so their order must line
   * up exactly with the constructor call in bind.
   */
  private ItemCourseTimeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMenu, @NonNull RTextView tvBgColorBottom,
      @NonNull RTextView tvBgColorTop, @NonNull RTextView tvColorBottom,
      @NonNull RTextView tvColorTop, @NonNull TextView tvTime, @NonNull TextView tvUnit,
      @NonNull TextView tvValue, @NonNull TextView tvValueBottom, @NonNull TextView tvValueTop,
      @NonNull Barrier valueBarrier) {
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.tvBgColorBottom = tvBgColorBottom;
    this.tvBgColorTop = tvBgColorTop;
    this.tvColorBottom = tvColorBottom;
    this.tvColorTop = tvColorTop;
    this.tvTime = tvTime;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.tvValueBottom = tvValueBottom;
    this.tvValueTop = tvValueTop;
    this.valueBarrier = valueBarrier;
  }

  @NonNull
  public static ItemCourseTimeListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // The fixed order controls which ID gets reported. For example, with tv_unit and value_barrier
    // both missing, the search breaks at tv_unit, id holds R.id.tv_unit, and value_barrier is
    // never checked.
    missingId: {
      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.tv_bg_color_bottom;
      RTextView tvBgColorBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBgColorBottom == null) {
        break missingId;
      }

      id = R.id.tv_bg_color_top;
      RTextView tvBgColorTop = ViewBindings.findChildViewById(rootView, id);
      if (tvBgColorTop == null) {
        break missingId;
      }

      id = R.id.tv_color_bottom;
      RTextView tvColorBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvColorBottom == null) {
        break missingId;
      }

      id = R.id.tv_color_top;
      RTextView tvColorTop = ViewBindings.findChildViewById(rootView, id);
      if (tvColorTop == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_value_bottom;
      TextView tvValueBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvValueBottom == null) {
        break missingId;
      }

      id = R.id.tv_value_top;
      TextView tvValueTop = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTop == null) {
        break missingId;
      }

      id = R.id.value_barrier;
      // The generic lookup casts to Barrier at this assignment. A view of another class with this
      // ID throws ClassCastException, not the missing-view exception.
      Barrier valueBarrier = ViewBindings.findChildViewById(rootView, id);
      if (valueBarrier == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException even
      // though all eleven lookups succeeded.
      return new ItemCourseTimeListBinding((ConstraintLayout) rootView, imgMenu, tvBgColorBottom,
          tvBgColorTop, tvColorBottom, tvColorTop, tvTime, tvUnit, tvValue, tvValueBottom,
          tvValueTop, valueBarrier);
    }
    // getResourceName turns the failed ID into a package:type/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
