/*
 * Gives typed access to a device row layout that has a RelativeLayout root and nine named
 * children: image views, text views, a LinearLayout, an RTextView and a plain View. bind is the
 * single point where the children are resolved, and both inflate overloads finish in it. It looks
 * up each child in a fixed order, exits at the first miss with an exception naming that ID, and
 * otherwise passes all nine to the private constructor. A returned binding therefore holds nine
 * non-null child references plus the root, and none of them can be reassigned.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class ItemAntDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so the lookup accepts a child of any view class with this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgConnecting;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgSignal;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final RTextView tvBattery;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSignal;

  @NonNull
  public static ItemAntDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAntDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the RelativeLayout root itself. That is what
    // bind needs to cast and search; with true it would get the parent.
    View root = inflater.inflate(R.layout.item_ant_device, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind. The argument order must match the call at the end
   * of bind, and several arguments share the ImageView and TextView types, so the compiler cannot
   * catch a swap among them.
   */
  private ItemAntDeviceBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView imgConnecting, @NonNull ImageView imgDevice, @NonNull ImageView imgMenu,
      @NonNull ImageView imgSignal, @NonNull LinearLayout llName, @NonNull RTextView tvBattery,
      @NonNull TextView tvName, @NonNull TextView tvSignal) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgConnecting = imgConnecting;
    this.imgDevice = imgDevice;
    this.imgMenu = imgMenu;
    this.imgSignal = imgSignal;
    this.llName = llName;
    this.tvBattery = tvBattery;
    this.tvName = tvName;
    this.tvSignal = tvSignal;
  }

  @NonNull
  public static ItemAntDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // The fixed lookup order decides the reported ID. For example, with tv_battery and tv_name
    // both absent, the block breaks at tv_battery, id holds R.id.tv_battery, and tv_name is never
    // searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_connecting;
      ImageView imgConnecting = ViewBindings.findChildViewById(rootView, id);
      if (imgConnecting == null) {
        break missingId;
      }

      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.img_signal;
      ImageView imgSignal = ViewBindings.findChildViewById(rootView, id);
      if (imgSignal == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      // The generic lookup casts to RTextView at the assignment. A view with this ID of another
      // class throws ClassCastException instead of the missing-view error.
      RTextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_signal;
      TextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all nine
      // children have already been found.
      return new ItemAntDeviceBinding((RelativeLayout) rootView, divider, imgConnecting, imgDevice,
          imgMenu, imgSignal, llName, tvBattery, tvName, tvSignal);
    }
    // id is left at the last ID tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
