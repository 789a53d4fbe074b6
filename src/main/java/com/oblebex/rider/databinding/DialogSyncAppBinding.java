/*
 * Holds typed references to the views of the dialog_sync_app layout: its LinearLayout root, four
 * ImageViews, one RTextView and three TextViews. Both inflate overloads build the view tree and
 * then hand its root to bind, which can also be called directly on an existing tree. bind looks
 * the children up one by one and calls the private constructor only when every lookup succeeds, so
 * each public field is non-null once an instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class DialogSyncAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivApp;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivUpdateFail;

  @NonNull
  public final ImageView ivUpdateSucceed;

  @NonNull
  public final RTextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  private DialogSyncAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivApp,
      @NonNull ImageView ivLoading, @NonNull ImageView ivUpdateFail,
      @NonNull ImageView ivUpdateSucceed, @NonNull RTextView tvConfirm, @NonNull TextView tvDesc,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivApp = ivApp;
    this.ivLoading = ivLoading;
    this.ivUpdateFail = ivUpdateFail;
    this.ivUpdateSucceed = ivUpdateSucceed;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyncAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyncAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root LayoutParams that match that parent.
    // Attachment stays false so the call returns the layout's own root rather than the parent, and
    // the addView below does the attaching. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_sync_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyncAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivApp;
      // findChildViewById searches only the descendants of rootView and returns null when none has
      // the ID; setting id first lets the failure path name it.
      ImageView ivApp = ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivUpdateFail;
      ImageView ivUpdateFail = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateFail == null) {
        break missingId;
      }

      id = R.id.ivUpdateSucceed;
      ImageView ivUpdateSucceed = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateSucceed == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      RTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogSyncAppBinding((LinearLayout) rootView, ivApp, ivLoading, ivUpdateFail,
          ivUpdateSucceed, tvConfirm, tvDesc, tvProgress, tvTitle);
    }
    // id still holds the ID whose lookup failed. If ivApp and iv_loading are found but
    // ivUpdateFail is not, the message carries the full resource name of R.id.ivUpdateFail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
