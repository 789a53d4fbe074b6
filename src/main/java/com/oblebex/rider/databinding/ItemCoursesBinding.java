/*
 * Binds the views of the item_courses layout to typed fields, so callers reach the course summary
 * widget and its seven text views without repeated lookups. A caller either inflates the layout,
 * which then passes its new root to bind, or passes an already inflated root to bind directly.
 * bind looks each child up by id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. On success every field is non-null and the root has been
 * cast to ConstraintLayout.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.CoursesSummaryView;

public final class ItemCoursesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoursesSummaryView courseSummary;

  @NonNull
  public final TextView labelIf;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final TextView labelTss;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvIf;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTss;

  private ItemCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoursesSummaryView courseSummary, @NonNull TextView labelIf,
      @NonNull TextView labelTime, @NonNull TextView labelTss, @NonNull TextView tvCourseName,
      @NonNull TextView tvIf, @NonNull TextView tvTime, @NonNull TextView tvTss) {
    this.rootView = rootView;
    this.courseSummary = courseSummary;
    this.labelIf = labelIf;
    this.labelTime = labelTime;
    this.labelTss = labelTss;
    this.tvCourseName = tvCourseName;
    this.tvIf = tvIf;
    this.tvTime = tvTime;
    this.tvTss = tvTss;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created without layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the view is added by hand below; the parent
    // is still passed so its layout params apply to the root. When attachToParent is true, parent
    // must be non-null or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.item_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoursesBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view.
    // For example, if label_if is absent: course_summary is found, id is set to R.id.label_if, the
    // break skips the remaining six lookups, and the message names label_if.
    int id;
    missingId: {
      id = R.id.course_summary;
      CoursesSummaryView courseSummary = ViewBindings.findChildViewById(rootView, id);
      if (courseSummary == null) {
        break missingId;
      }

      id = R.id.label_if;
      TextView labelIf = ViewBindings.findChildViewById(rootView, id);
      if (labelIf == null) {
        break missingId;
      }

      id = R.id.label_time;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.label_tss;
      TextView labelTss = ViewBindings.findChildViewById(rootView, id);
      if (labelTss == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_if;
      TextView tvIf = ViewBindings.findChildViewById(rootView, id);
      if (tvIf == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tss;
      TextView tvTss = ViewBindings.findChildViewById(rootView, id);
      if (tvTss == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ItemCoursesBinding((ConstraintLayout) rootView, courseSummary, labelIf, labelTime,
          labelTss, tvCourseName, tvIf, tvTime, tvTss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
