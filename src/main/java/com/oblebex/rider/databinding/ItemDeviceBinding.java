/*
 * Binds the item_device layout, a RelativeLayout root holding two images and two text views, to
 * typed fields. inflate creates the layout and hands its root to bind, and bind can also be used
 * on a view already inflated elsewhere. Lookups run in declaration order, and the first absent
 * view ends the search with an exception naming its id, so a returned binding has every field set.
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

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgConnecting;

  @NonNull
  public final ImageView imgSignal;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvSignal;

  private ItemDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgConnecting,
      @NonNull ImageView imgSignal, @NonNull TextView tvDeviceName, @NonNull TextView tvSignal) {
    this.rootView = rootView;
    this.imgConnecting = imgConnecting;
    this.imgSignal = imgSignal;
    this.tvDeviceName = tvDeviceName;
    this.tvSignal = tvSignal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand after inflation, and only when asked; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that a break leaves it at the missing view. If
    // img_signal were absent, img_connecting would already be found and the message would name
    // img_signal.
    int id;
    missingId: {
      id = R.id.img_connecting;
      ImageView imgConnecting = ViewBindings.findChildViewById(rootView, id);
      if (imgConnecting == null) {
        break missingId;
      }

      id = R.id.img_signal;
      ImageView imgSignal = ViewBindings.findChildViewById(rootView, id);
      if (imgSignal == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_signal;
      TextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout, or ClassCastException is thrown.
      return new ItemDeviceBinding((RelativeLayout) rootView, imgConnecting, imgSignal,
          tvDeviceName, tvSignal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
