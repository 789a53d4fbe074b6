/*
 * Binds the item_device_route_segment_tab layout, whose count and name TextViews are inflated
 * straight into a caller's parent rather than kept under a root of their own. That parent becomes
 * the binding's root. bind checks for each child by id and throws with the resource name of the
 * first one missing.
 */
package com.oblebex.rider.lib_sdk_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.lib_sdk_base.R;

public final class ItemDeviceRouteSegmentTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private ItemDeviceRouteSegmentTabBinding(@NonNull View rootView, @NonNull TextView tvCount,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceRouteSegmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent with this two-argument inflate attaches the new views to parent at once.
    // So bind runs on parent, and getRoot later returns that parent, not a freshly inflated view.
    inflater.inflate(R.layout.item_device_route_segment_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemDeviceRouteSegmentTabBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any ViewGroup that contains both ids can
      // be bound.
      return new ItemDeviceRouteSegmentTabBinding(rootView, tvCount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
