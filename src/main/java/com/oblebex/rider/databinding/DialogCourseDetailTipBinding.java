/*
 * Binds the dialog_course_detail_tip layout, whose RelativeLayout root holds three label text
 * views and three value text views, to typed fields. The inflate overloads create the layout and
 * pass its root to bind; bind resolves the six children in order and builds the binding only when
 * all six exist, otherwise it throws with the first missing id. The root is reached through
 * getRoot.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class DialogCourseDetailTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelFtp;

  @NonNull
  public final TextView labelPeriod;

  @NonNull
  public final TextView labelTime;

  @NonNull
  public final TextView tvFtp;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvTime;

  private DialogCourseDetailTipBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView labelFtp, @NonNull TextView labelPeriod, @NonNull TextView labelTime,
      @NonNull TextView tvFtp, @NonNull TextView tvPeriod, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.labelFtp = labelFtp;
    this.labelPeriod = labelPeriod;
    this.labelTime = labelTime;
    this.tvFtp = tvFtp;
    this.tvPeriod = tvPeriod;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseDetailTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller supplies them
    // when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseDetailTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the add happens below, so a true attachToParent needs a
    // non-null parent, and any missing-child error from bind comes after the root is already
    // added.
    View root = inflater.inflate(R.layout.dialog_course_detail_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseDetailTipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    // The lookup order label_ftp, label_period, label_time, tv_ftp, tv_period, tv_time decides
    // which id the error names: with label_time and tv_ftp both absent, the message names
    // label_time.
    missingId: {
      id = R.id.label_ftp;
      TextView labelFtp = ViewBindings.findChildViewById(rootView, id);
      if (labelFtp == null) {
        break missingId;
      }

      id = R.id.label_period;
      TextView labelPeriod = ViewBindings.findChildViewById(rootView, id);
      if (labelPeriod == null) {
        break missingId;
      }

      id = R.id.label_time;
      TextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.tv_ftp;
      TextView tvFtp = ViewBindings.findChildViewById(rootView, id);
      if (tvFtp == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // This cast needs a RelativeLayout root; a root of another type throws ClassCastException
      // even when all six children were found.
      return new DialogCourseDetailTipBinding((RelativeLayout) rootView, labelFtp, labelPeriod,
          labelTime, tvFtp, tvPeriod, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
