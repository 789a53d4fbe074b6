/*
 * Holds typed references to the five named views of R.layout.activity_device_list: two ImageViews,
 * two RecyclerViews and a Toolbar from the app's own widget package. inflate builds the tree and
 * calls bind, which finds each view by id in order and fails on the first one missing with a
 * NullPointerException naming it.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.Toolbar;

public final class ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final RecyclerView rvBoundedDevice;

  @NonNull
  public final RecyclerView rvUnboundDevice;

  /**
   * This is the app's own Toolbar class, not the androidx or platform one; the layout must use
   * that class under the toolbar id.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityDeviceListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLoading,
      @NonNull ImageView imgRefresh, @NonNull RecyclerView rvBoundedDevice,
      @NonNull RecyclerView rvUnboundDevice, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.imgRefresh = imgRefresh;
    this.rvBoundedDevice = rvBoundedDevice;
    this.rvUnboundDevice = rvUnboundDevice;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned for bind; the manual addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in field order, so with several ids missing the message names only the first in
    // this sequence.
    missingId: {
      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.img_refresh;
      ImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.rv_bounded_device;
      RecyclerView rvBoundedDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvBoundedDevice == null) {
        break missingId;
      }

      id = R.id.rv_unbound_device;
      RecyclerView rvUnboundDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvUnboundDevice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all five lookups succeed and throws
      // ClassCastException if the root is another type.
      return new ActivityDeviceListBinding((LinearLayout) rootView, imgLoading, imgRefresh,
          rvBoundedDevice, rvUnboundDevice, toolbar);
    }
    // The numeric id becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
