/*
 * Creates a typed binding for the privacy tip dialog layout: a FrameLayout root with a cancel
 * image, an RTextView confirm button, and two text views. inflate optionally attaches the detached
 * root to a parent and then calls bind. bind resolves the four children in a fixed order and
 * throws on the first one that is absent. Each field of a returned binding refers to a found view.
 */
package com.oblebex.rider.lib_sdk_china.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.lib_sdk_china.R;
import com.oblebex.rider.widget.RTextView;

public final class DialogPrivacyTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  /**
   * Typed as RTextView, so the view with the tv_ok id must be that class.
   */
  @NonNull
  public final RTextView tvOk;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * The last two parameters are both TextView, so call sites must keep tvPrivacyPolicy before
   * tvUserAgreement.
   */
  private DialogPrivacyTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgCancel,
      @NonNull RTextView tvOk, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.tvOk = tvOk;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, and the parent only lends layout params.
    View root = inflater.inflate(R.layout.dialog_privacy_tip, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and then the parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides the error. If img_cancel is present but tv_ok and tvUserAgreement
      // are missing, the message names tv_ok.
      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      // The implicit cast to RTextView happens at this assignment. A view of another class with
      // this id throws ClassCastException instead of breaking out.
      RTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // This camelCase id is shared with the phone login layout's binding, but here it is read
      // through this module's R.
      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast fails.
      return new DialogPrivacyTipBinding((FrameLayout) rootView, imgCancel, tvOk, tvPrivacyPolicy,
          tvUserAgreement);
    }
    // Reached only through a break, with id set to the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
