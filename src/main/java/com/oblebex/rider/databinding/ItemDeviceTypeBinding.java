/*
 * Binds the item_device_type layout, a LinearLayout with an image and a text view, and exposes the
 * root a second time as llOne. inflate produces the root and hands it to bind. bind looks up img
 * and tv by id and throws naming the first one not found.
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

public final class ItemDeviceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final TextView tv;

  private ItemDeviceTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull LinearLayout llOne, @NonNull TextView tv) {
    this.rootView = rootView;
    this.img = img;
    this.llOne = llOne;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only the children of rootView, never rootView
      // itself, so llOne has to be taken from the root by a cast instead of by lookup.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The root layout itself is the llOne view.
      LinearLayout llOne = (LinearLayout) rootView;

      // The llOne cast has already run by this point, so a root that is not a LinearLayout throws
      // ClassCastException before tv is ever searched.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // llOne and rootView are the same object, so both fields point to one LinearLayout.
      return new ItemDeviceTypeBinding((LinearLayout) rootView, img, llOne, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
