/*
 * Binds the dialog_ignore_device layout, whose root is a RelativeLayout, to five typed final
 * fields: one ImageView, two RTextView views and two TextView views. inflate builds the tree and
 * hands its root to bind, which looks each id up in order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

/**
 * Unlike the two dialogs above, the root here is a RelativeLayout, so both getRoot and the final
 * cast in bind use that type.
 */
public final class DialogIgnoreDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final RTextView tvComplete;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceType;

  private DialogIgnoreDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgDevice,
      @NonNull RTextView tvCancel, @NonNull RTextView tvComplete, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceType) {
    // All references are set once here and never reassigned, since the fields are final.
    this.rootView = rootView;
    this.imgDevice = imgDevice;
    this.tvCancel = tvCancel;
    this.tvComplete = tvComplete;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceType = tvDeviceType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIgnoreDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIgnoreDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root and parent only supplies
    // LayoutParams; attaching, when requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ignore_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIgnoreDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both tv_cancel and tv_device_type were absent, the break at tv_cancel leaves id naming
    // it, so only tv_cancel reaches the message.
    missingId: {
      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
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

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all five lookups
      // have succeeded.
      return new DialogIgnoreDeviceBinding((RelativeLayout) rootView, imgDevice, tvCancel,
          tvComplete, tvDeviceName, tvDeviceType);
    }
    // Turns the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
