/*
 * Wraps dialog_note_send as typed fields: a send icon, fail and success images, a Lottie animation
 * view, a progress bar inside a frame, a progress label, title and description texts, a single
 * confirm button and a background RTextView. Callers get an instance from inflate, which builds
 * the tree and hands it to bind, or from bind on an existing tree. bind checks eleven children in
 * a fixed order, stops at the first one absent and throws with its resource name. The private
 * constructor only stores what bind found.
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

public final class DialogNoteSendBinding implements ViewBinding {
  /**
   * bind casts its argument to this LinearLayout only after all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSendIcon;

  @NonNull
  public final ImageView ivUpdateFail;

  /**
   * The lookup for this id expects a LottieAnimationView, so a layout that gives the id to a plain
   * ImageView fails in bind with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView ivUpdateProgress;

  @NonNull
  public final ImageView ivUpdateSucceed;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final RTextView tvConfirmSingle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpdateDesc;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final RTextView updateBg;

  /**
   * Private, so every instance comes from bind and all twelve arguments are non-null.
   */
  private DialogNoteSendBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSendIcon,
      @NonNull ImageView ivUpdateFail, @NonNull LottieAnimationView ivUpdateProgress,
      @NonNull ImageView ivUpdateSucceed, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView, @NonNull RTextView tvConfirmSingle,
      @NonNull TextView tvProgress, @NonNull TextView tvUpdateDesc,
      @NonNull TextView tvUpdateTitle, @NonNull RTextView updateBg) {
    this.rootView = rootView;
    this.ivSendIcon = ivSendIcon;
    this.ivUpdateFail = ivUpdateFail;
    this.ivUpdateProgress = ivUpdateProgress;
    this.ivUpdateSucceed = ivUpdateSucceed;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.tvConfirmSingle = tvConfirmSingle;
    this.tvProgress = tvProgress;
    this.tvUpdateDesc = tvUpdateDesc;
    this.tvUpdateTitle = tvUpdateTitle;
    this.updateBg = updateBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the view is neither attached nor given a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the view afterwards and so requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_note_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteSendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block past the return, leaving id on the child that
    // was missing.
    missingId: {
      id = R.id.ivSendIcon;
      ImageView ivSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendIcon == null) {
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

      id = R.id.tvUpdateDesc;
      TextView tvUpdateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDesc == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.updateBg;
      RTextView updateBg = ViewBindings.findChildViewById(rootView, id);
      if (updateBg == null) {
        break missingId;
      }

      // Reached only when all eleven children are present.
      return new DialogNoteSendBinding((LinearLayout) rootView, ivSendIcon, ivUpdateFail,
          ivUpdateProgress, ivUpdateSucceed, progressBar, progressView, tvConfirmSingle, tvProgress,
          tvUpdateDesc, tvUpdateTitle, updateBg);
    }
    // For example, a layout without updateBg arrives here with id equal to R.id.updateBg, and
    // getResourceName turns it into a name ending in id/updateBg for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
