/*
 * Binds the dialog_ephemeris_update layout, whose LinearLayout root holds fifteen required views:
 * images, a Lottie animation view, a ProgressBar inside a FrameLayout, text views and four
 * RTextView controls. inflate builds the layout without attaching it, adds it to a parent only on
 * request, and passes it to bind. bind checks every id in the order the fields are declared. If
 * any one is absent, no binding is built and a NullPointerException names that first id. Unlike
 * the layouts that use snake_case ids, this layout's ids match the field names exactly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class DialogEphemerisUpdateBinding implements ViewBinding {
  /**
   * Outer LinearLayout, returned by getRoot and never exposed as a field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEphemeris;

  @NonNull
  public final ImageView ivUpdateFail;

  /**
   * Typed as LottieAnimationView rather than ImageView, so callers can use the animation API on it
   * directly without a cast.
   */
  @NonNull
  public final LottieAnimationView ivUpdateProgress;

  @NonNull
  public final ImageView ivUpdateSucceed;

  @NonNull
  public final LinearLayout llInit;

  /**
   * A plain ProgressBar that sits alongside the FrameLayout held in progressView.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final RTextView tvConfirm;

  @NonNull
  public final RTextView tvConfirmSingle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpdateDateLast;

  @NonNull
  public final TextView tvUpdateDesc;

  @NonNull
  public final TextView tvUpdateFail;

  /**
   * An RTextView despite its name, so it carries text as well as background.
   */
  @NonNull
  public final RTextView updateBg;

  @NonNull
  public static DialogEphemerisUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEphemerisUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView after inflation, not by the inflater. A null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_ephemeris_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private DialogEphemerisUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEphemeris, @NonNull ImageView ivUpdateFail,
      @NonNull LottieAnimationView ivUpdateProgress, @NonNull ImageView ivUpdateSucceed,
      @NonNull LinearLayout llInit, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView, @NonNull RTextView tvCancel, @NonNull RTextView tvConfirm,
      @NonNull RTextView tvConfirmSingle, @NonNull TextView tvProgress,
      @NonNull TextView tvUpdateDateLast, @NonNull TextView tvUpdateDesc,
      @NonNull TextView tvUpdateFail, @NonNull RTextView updateBg) {
    this.rootView = rootView;
    this.ivEphemeris = ivEphemeris;
    this.ivUpdateFail = ivUpdateFail;
    this.ivUpdateProgress = ivUpdateProgress;
    this.ivUpdateSucceed = ivUpdateSucceed;
    this.llInit = llInit;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvConfirmSingle = tvConfirmSingle;
    this.tvProgress = tvProgress;
    this.tvUpdateDateLast = tvUpdateDateLast;
    this.tvUpdateDesc = tvUpdateDesc;
    this.tvUpdateFail = tvUpdateFail;
    this.updateBg = updateBg;
  }

  @NonNull
  public static DialogEphemerisUpdateBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value survives a break and names the view that
    // is missing.
    int id;
    missingId: {
      id = R.id.ivEphemeris;
      ImageView ivEphemeris = ViewBindings.findChildViewById(rootView, id);
      if (ivEphemeris == null) {
        break missingId;
      }

      id = R.id.ivUpdateFail;
      ImageView ivUpdateFail = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateFail == null) {
        break missingId;
      }

      id = R.id.ivUpdateProgress;
      LottieAnimationView ivUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateProgress == null) {
        break missingId;
      }

      id = R.id.ivUpdateSucceed;
      ImageView ivUpdateSucceed = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateSucceed == null) {
        break missingId;
      }

      // llInit is resolved as a LinearLayout; a view with this id of an unrelated type fails at
      // this assignment with ClassCastException rather than by a break.
      id = R.id.llInit;
      LinearLayout llInit = ViewBindings.findChildViewById(rootView, id);
      if (llInit == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressView;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      RTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      RTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvConfirmSingle;
      RTextView tvConfirmSingle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmSingle == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvUpdateDateLast;
      TextView tvUpdateDateLast = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDateLast == null) {
        break missingId;
      }

      id = R.id.tvUpdateDesc;
      TextView tvUpdateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDesc == null) {
        break missingId;
      }

      id = R.id.tvUpdateFail;
      TextView tvUpdateFail = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateFail == null) {
        break missingId;
      }

      id = R.id.updateBg;
      RTextView updateBg = ViewBindings.findChildViewById(rootView, id);
      if (updateBg == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new DialogEphemerisUpdateBinding((LinearLayout) rootView, ivEphemeris, ivUpdateFail,
          ivUpdateProgress, ivUpdateSucceed, llInit, progressBar, progressView, tvCancel, tvConfirm,
          tvConfirmSingle, tvProgress, tvUpdateDateLast, tvUpdateDesc, tvUpdateFail, updateBg);
    }
    // For example, if tvProgress is absent, the ten lookups before it pass, id holds
    // R.id.tvProgress, and the message carries that id's full resource name. Lookups after the
    // missing one are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
