/*
 * Binds the dialog_single_pick layout, whose root is a LinearLayout, to typed fields for two
 * RTextView views, two TextViews and a WheelView. Each inflate overload ends in bind, which
 * resolves the five ids in a fixed order and constructs the binding only if all of them resolve.
 * The first one missing ends the search with a NullPointerException naming it.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class DialogSinglePickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final RTextView tvComplete;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView wheel;

  private DialogSinglePickBinding(@NonNull LinearLayout rootView, @NonNull RTextView tvCancel,
      @NonNull RTextView tvComplete, @NonNull TextView tvLabel, @NonNull TextView tvTitle,
      @NonNull WheelView wheel) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvComplete = tvComplete;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSinglePickBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSinglePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_single_pick, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSinglePickBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      // RTextView is inferred from the variable type, so a view of another class under tv_cancel
      // causes ClassCastException here instead of failing the null check.
      RTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      RTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wheel;
      WheelView wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other type throws ClassCastException.
      return new DialogSinglePickBinding((LinearLayout) rootView, tvCancel, tvComplete, tvLabel,
          tvTitle, wheel);
    }
    // With tv_label missing, id stays R.id.tv_label and the message ends in id/tv_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
