/*
 * Binds the dialog_hardware_update layout's views to fourteen typed final fields. Both inflate
 * overloads build the tree and pass its root to bind; bind looks each view up by id in a fixed
 * order and either throws a NullPointerException naming the first id it cannot find or builds the
 * binding around a ConstraintLayout root. Three of the fields are RTextView, and the rest are
 * platform widgets of the types the lookups assign them to.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

/**
 * Instances are created only through bind, since the constructor is private.
 */
public final class DialogHardwareUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ImageView imgPrivacy;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final RTextView tvComplete;

  @NonNull
  public final RTextView tvConfirm;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvUpdateDesc;

  @NonNull
  public final TextView tvUpdateHintTip;

  /**
   * Parameters follow the same order as the lookups in bind, which passes them by position;
   * changing one side means changing the other.
   */
  private DialogHardwareUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flProgress, @NonNull ImageView imgPrivacy,
      @NonNull LinearLayout llAction, @NonNull ProgressBar progressView,
      @NonNull RTextView tvCancel, @NonNull RTextView tvComplete, @NonNull RTextView tvConfirm,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvFail, @NonNull TextView tvNewVersion,
      @NonNull TextView tvProgress, @NonNull TextView tvSuccess, @NonNull TextView tvUpdateDesc,
      @NonNull TextView tvUpdateHintTip) {
    this.rootView = rootView;
    this.flProgress = flProgress;
    this.imgPrivacy = imgPrivacy;
    this.llAction = llAction;
    this.progressView = progressView;
    this.tvCancel = tvCancel;
    this.tvComplete = tvComplete;
    this.tvConfirm = tvConfirm;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvFail = tvFail;
    this.tvNewVersion = tvNewVersion;
    this.tvProgress = tvProgress;
    this.tvSuccess = tvSuccess;
    this.tvUpdateDesc = tvUpdateDesc;
    this.tvUpdateHintTip = tvUpdateHintTip;
  }

  /**
   * Returns the same ConstraintLayout that bind cast the root to, typed narrower than
   * ViewBinding's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHardwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no LayoutParams are built for the root, and the returned root is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHardwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root instead of parent, so bind
    // receives the right view either way.
    View root = inflater.inflate(R.layout.dialog_hardware_update, parent, false);
    // Adding the root here means parent must be non-null when attachToParent is true; otherwise
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHardwareUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first missing id, so a layout missing both fl_progress and tv_fail
    // reports only fl_progress, the earlier of the two.
    missingId: {
      id = R.id.fl_progress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.img_privacy;
      ImageView imgPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // The typed assignment means a view under this id that is not a ProgressBar throws
      // ClassCastException here, before any later id is checked.
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      RTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // This resource id is spelled in camel case, unlike its underscored neighbours, so the
      // lookup must use R.id.tvConfirm as written.
      id = R.id.tvConfirm;
      RTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_fail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_update_desc;
      TextView tvUpdateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDesc == null) {
        break missingId;
      }

      id = R.id.tv_update_hint_tip;
      TextView tvUpdateHintTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateHintTip == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after every lookup, so a root of another class throws
      // ClassCastException only once all fourteen views were found.
      return new DialogHardwareUpdateBinding((ConstraintLayout) rootView, flProgress, imgPrivacy,
          llAction, progressView, tvCancel, tvComplete, tvConfirm, tvCurrentVersion, tvFail,
          tvNewVersion, tvProgress, tvSuccess, tvUpdateDesc, tvUpdateHintTip);
    }
    // Reached only through a break, with id still holding the view not found. For example, without
    // the progress bar the message names com.oblebex.rider:id/progress_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying the resource name, not as a
    // null value returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
