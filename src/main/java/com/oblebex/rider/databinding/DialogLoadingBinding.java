/*
 * Binds dialog_loading, whose root is a RoundLinearLayout holding a loading image and a message
 * text. bind locates both by id, and the binding exposes them through final fields.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.widget.RoundLinearLayout;
import com.oblebex.rider.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent can only supply layout parameters, then attaches with addView if
    // requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  private DialogLoadingBinding(@NonNull RoundLinearLayout rootView, @NonNull ImageView imgLoading,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // imgLoading is checked before tvMessage, so when both are missing the message names
    // img_loading.
    missingId: {
      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root must be a RoundLinearLayout, or the cast throws ClassCastException.
      return new DialogLoadingBinding((RoundLinearLayout) rootView, imgLoading, tvMessage);
    }
    // This point is reached only by a break, with id holding the missing view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
