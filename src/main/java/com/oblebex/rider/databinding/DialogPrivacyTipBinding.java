/*
 * Binds dialog_privacy_tip, whose FrameLayout root holds a cancel image, an RTextView named tvOk
 * and a privacy-policy text. inflate builds that tree and delegates to bind, which finds the three
 * views by id before the private constructor stores them.
 */
package com.oblebex.rider.databinding;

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

import com.oblebex.rider.widget.RTextView;
import com.oblebex.rider.R;

public final class DialogPrivacyTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final RTextView tvOk;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public static DialogPrivacyTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root has no layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attaching out of the inflater. addView below does it instead and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private DialogPrivacyTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgCancel,
      @NonNull RTextView tvOk, @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.tvOk = tvOk;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @NonNull
  public static DialogPrivacyTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run img_cancel, tv_ok, tv_privacy_policy. A null at tv_ok leaves id on R.id.tv_ok,
    // so the exception names that resource and tv_privacy_policy is skipped.
    missingId: {
      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      RTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DialogPrivacyTipBinding((FrameLayout) rootView, imgCancel, tvOk, tvPrivacyPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
