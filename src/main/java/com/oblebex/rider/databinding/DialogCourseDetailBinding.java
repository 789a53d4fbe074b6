/*
 * Holds typed references to the children of the dialog_course_detail layout: a CourseDetailView, a
 * close image, action text views, three label fields with matching value fields, and seven
 * numbered rows, each made of a progress bar, a text view and a percent text view. Instances come
 * from an inflate overload, which inflates the layout and passes its root to bind, or from bind on
 * a root the caller already has. bind looks up all thirty-six children one after another and
 * constructs the binding only when each is found, so a held instance never has a null field. The
 * LinearLayout root is reached through getRoot.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.CourseDetailView;
import com.oblebex.rider.widget.RTextView;

public final class DialogCourseDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById is generic, so the view at course_detail_view is cast on assignment in bind
   * and must be a CourseDetailView or a ClassCastException follows.
   */
  @NonNull
  public final CourseDetailView courseDetailView;

  /**
   * Typed as plain View, so any view class at R.id.divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView labelIf;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final TextView labelTss;

  /**
   * progressBarZ1 through progressBarZ7 are separate fields, one per number; code that handles
   * them in a loop has to gather them itself, since the binding offers no array.
   */
  @NonNull
  public final ProgressBar progressBarZ1;

  @NonNull
  public final ProgressBar progressBarZ2;

  @NonNull
  public final ProgressBar progressBarZ3;

  @NonNull
  public final ProgressBar progressBarZ4;

  @NonNull
  public final ProgressBar progressBarZ5;

  @NonNull
  public final ProgressBar progressBarZ6;

  @NonNull
  public final ProgressBar progressBarZ7;

  @NonNull
  public final RelativeLayout rlActionLeft;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvIf;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSend;

  /**
   * Unlike the other tv fields this one is an RTextView, and the view at tv_start must be that
   * class.
   */
  @NonNull
  public final RTextView tvStart;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTss;

  /**
   * Each tvZn field goes with a tvZnPercent field and a progressBarZn of the same number n, from 1
   * to 7.
   */
  @NonNull
  public final TextView tvZ1;

  @NonNull
  public final TextView tvZ1Percent;

  @NonNull
  public final TextView tvZ2;

  @NonNull
  public final TextView tvZ2Percent;

  @NonNull
  public final TextView tvZ3;

  @NonNull
  public final TextView tvZ3Percent;

  @NonNull
  public final TextView tvZ4;

  @NonNull
  public final TextView tvZ4Percent;

  @NonNull
  public final TextView tvZ5;

  @NonNull
  public final TextView tvZ5Percent;

  @NonNull
  public final TextView tvZ6;

  @NonNull
  public final TextView tvZ6Percent;

  @NonNull
  public final TextView tvZ7;

  @NonNull
  public final TextView tvZ7Percent;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor stores the references as given without further checks.
   */
  private DialogCourseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CourseDetailView courseDetailView, @NonNull View divider,
      @NonNull ImageView imgClose, @NonNull TextView labelIf, @NonNull TextView labelTime,
      @NonNull TextView labelTss, @NonNull ProgressBar progressBarZ1,
      @NonNull ProgressBar progressBarZ2, @NonNull ProgressBar progressBarZ3,
      @NonNull ProgressBar progressBarZ4, @NonNull ProgressBar progressBarZ5,
      @NonNull ProgressBar progressBarZ6, @NonNull ProgressBar progressBarZ7,
      @NonNull RelativeLayout rlActionLeft, @NonNull TextView tvDelete, @NonNull TextView tvEdit,
      @NonNull TextView tvIf, @NonNull TextView tvName, @NonNull TextView tvSend,
      @NonNull RTextView tvStart, @NonNull TextView tvTime, @NonNull TextView tvTss,
      @NonNull TextView tvZ1, @NonNull TextView tvZ1Percent, @NonNull TextView tvZ2,
      @NonNull TextView tvZ2Percent, @NonNull TextView tvZ3, @NonNull TextView tvZ3Percent,
      @NonNull TextView tvZ4, @NonNull TextView tvZ4Percent, @NonNull TextView tvZ5,
      @NonNull TextView tvZ5Percent, @NonNull TextView tvZ6, @NonNull TextView tvZ6Percent,
      @NonNull TextView tvZ7, @NonNull TextView tvZ7Percent) {
    this.rootView = rootView;
    this.courseDetailView = courseDetailView;
    this.divider = divider;
    this.imgClose = imgClose;
    this.labelIf = labelIf;
    this.labelTime = labelTime;
    this.labelTss = labelTss;
    this.progressBarZ1 = progressBarZ1;
    this.progressBarZ2 = progressBarZ2;
    this.progressBarZ3 = progressBarZ3;
    this.progressBarZ4 = progressBarZ4;
    this.progressBarZ5 = progressBarZ5;
    this.progressBarZ6 = progressBarZ6;
    this.progressBarZ7 = progressBarZ7;
    this.rlActionLeft = rlActionLeft;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvIf = tvIf;
    this.tvName = tvName;
    this.tvSend = tvSend;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
    this.tvTss = tvTss;
    this.tvZ1 = tvZ1;
    this.tvZ1Percent = tvZ1Percent;
    this.tvZ2 = tvZ2;
    this.tvZ2Percent = tvZ2Percent;
    this.tvZ3 = tvZ3;
    this.tvZ3Percent = tvZ3Percent;
    this.tvZ4 = tvZ4;
    this.tvZ4Percent = tvZ4Percent;
    this.tvZ5 = tvZ5;
    this.tvZ5Percent = tvZ5Percent;
    this.tvZ6 = tvZ6;
    this.tvZ6Percent = tvZ6Percent;
    this.tvZ7 = tvZ7;
    this.tvZ7Percent = tvZ7Percent;
  }

  /**
   * Returns the same LinearLayout on every call, the view a caller attaches to show the layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no container to build the root's layout params
    // from and the caller supplies them when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build layout params here; attaching is left to the step below so the
    // flag, not the inflater, decides whether the root is added.
    View root = inflater.inflate(R.layout.dialog_course_detail, parent, false);
    // A true attachToParent with a null parent reaches parent.addView and throws
    // NullPointerException, so parent is required whenever the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a child is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogCourseDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.course_detail_view;
      // The first lookup also fixes the order in which failures are reported: the fields are
      // checked in their declared order and the first absent one ends the block.
      CourseDetailView courseDetailView = ViewBindings.findChildViewById(rootView, id);
      if (courseDetailView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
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

      // The seven progress bar lookups follow the same pattern; if progressBar_z4 is absent, id
      // holds R.id.progressBar_z4 at the break and the message names it even though z1 to z3 were
      // found.
      id = R.id.progressBar_z1;
      ProgressBar progressBarZ1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ1 == null) {
        break missingId;
      }

      id = R.id.progressBar_z2;
      ProgressBar progressBarZ2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ2 == null) {
        break missingId;
      }

      id = R.id.progressBar_z3;
      ProgressBar progressBarZ3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ3 == null) {
        break missingId;
      }

      id = R.id.progressBar_z4;
      ProgressBar progressBarZ4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ4 == null) {
        break missingId;
      }

      id = R.id.progressBar_z5;
      ProgressBar progressBarZ5 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ5 == null) {
        break missingId;
      }

      id = R.id.progressBar_z6;
      ProgressBar progressBarZ6 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ6 == null) {
        break missingId;
      }

      id = R.id.progressBar_z7;
      ProgressBar progressBarZ7 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarZ7 == null) {
        break missingId;
      }

      id = R.id.rlActionLeft;
      RelativeLayout rlActionLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlActionLeft == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_if;
      TextView tvIf = ViewBindings.findChildViewById(rootView, id);
      if (tvIf == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The generic lookup casts to RTextView on assignment, so a plain TextView at tv_start fails
      // here with ClassCastException, not with the missing-view message.
      id = R.id.tv_start;
      RTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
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

      // Each number checks its value view before its percent view, so with both tv_z2 and
      // tv_z2_percent missing the error names tv_z2.
      id = R.id.tv_z1;
      TextView tvZ1 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ1 == null) {
        break missingId;
      }

      id = R.id.tv_z1_percent;
      TextView tvZ1Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ1Percent == null) {
        break missingId;
      }

      id = R.id.tv_z2;
      TextView tvZ2 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ2 == null) {
        break missingId;
      }

      id = R.id.tv_z2_percent;
      TextView tvZ2Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ2Percent == null) {
        break missingId;
      }

      id = R.id.tv_z3;
      TextView tvZ3 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3 == null) {
        break missingId;
      }

      id = R.id.tv_z3_percent;
      TextView tvZ3Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3Percent == null) {
        break missingId;
      }

      id = R.id.tv_z4;
      TextView tvZ4 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ4 == null) {
        break missingId;
      }

      id = R.id.tv_z4_percent;
      TextView tvZ4Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ4Percent == null) {
        break missingId;
      }

      id = R.id.tv_z5;
      TextView tvZ5 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5 == null) {
        break missingId;
      }

      id = R.id.tv_z5_percent;
      TextView tvZ5Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5Percent == null) {
        break missingId;
      }

      id = R.id.tv_z6;
      TextView tvZ6 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ6 == null) {
        break missingId;
      }

      id = R.id.tv_z6_percent;
      TextView tvZ6Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ6Percent == null) {
        break missingId;
      }

      id = R.id.tv_z7;
      TextView tvZ7 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ7 == null) {
        break missingId;
      }

      id = R.id.tv_z7_percent;
      TextView tvZ7Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvZ7Percent == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups returned non-null; the cast further requires the
      // root to be a LinearLayout.
      return new DialogCourseDetailBinding((LinearLayout) rootView, courseDetailView, divider,
          imgClose, labelIf, labelTime, labelTss, progressBarZ1, progressBarZ2, progressBarZ3,
          progressBarZ4, progressBarZ5, progressBarZ6, progressBarZ7, rlActionLeft, tvDelete, tvEdit,
          tvIf, tvName, tvSend, tvStart, tvTime, tvTss, tvZ1, tvZ1Percent, tvZ2, tvZ2Percent, tvZ3,
          tvZ3Percent, tvZ4, tvZ4Percent, tvZ5, tvZ5Percent, tvZ6, tvZ6Percent, tvZ7, tvZ7Percent);
    }
    // getResourceName turns the numeric id into its full resource name for the message; id still
    // holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
