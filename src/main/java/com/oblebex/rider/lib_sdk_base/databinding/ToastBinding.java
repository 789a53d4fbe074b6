/*
 * Creates a typed view binding for the toast layout. Either inflate method builds the layout and
 * passes its root to bind. bind looks up every required child view by id and then either returns a
 * binding that holds them or throws. The binding and its fields are built once and never
 * reassigned, so callers read the views through the fields instead of searching for them again.
 */
package com.oblebex.rider.lib_sdk_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.lib_sdk_base.R;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgToast;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvToast;

  private ToastBinding(@NonNull CardView rootView, @NonNull ImageView imgToast,
      @NonNull LottieAnimationView lottieView, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.imgToast = imgToast;
    this.lottieView = lottieView;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes from XML are not applied, because
    // the inflater has no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told never to attach, so the parent is used only to build layout params. If
    // the inflater attached, it would return the parent instead of the inflated root.
    View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call dereferences null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order. If both lottie_view and tv_toast are absent, the
      // exception names lottie_view.
      id = R.id.img_toast;
      ImageView imgToast = ViewBindings.findChildViewById(rootView, id);
      if (imgToast == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a CardView. Any other root class throws
      // ClassCastException here.
      return new ToastBinding((CardView) rootView, imgToast, lottieView, tvToast);
    }
    // getResourceName returns the full package:type/entry form, so the message names the missing
    // id even when it comes from another module.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
