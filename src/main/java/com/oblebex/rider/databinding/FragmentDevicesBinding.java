/*
 * Binds the fragment_devices layout to typed fields for its line image, device-type list, add
 * label and two step labels with their descriptions. inflate always inflates unattached, then
 * optionally adds the root to the parent itself, then delegates to bind. bind looks up each of the
 * seven children in a fixed order and, at the first null, reports that id in a
 * NullPointerException instead of returning a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class FragmentDevicesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final RecyclerView rvDeviceType;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep1Desc;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep2Desc;

  /**
   * Private, so each instance comes from bind after every child lookup has returned a view.
   */
  private FragmentDevicesBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLine,
      @NonNull RecyclerView rvDeviceType, @NonNull TextView tvAdd, @NonNull TextView tvStep1,
      @NonNull TextView tvStep1Desc, @NonNull TextView tvStep2, @NonNull TextView tvStep2Desc) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.rvDeviceType = rvDeviceType;
    this.tvAdd = tvAdd;
    this.tvStep1 = tvStep1;
    this.tvStep1Desc = tvStep1Desc;
    this.tvStep2 = tvStep2;
    this.tvStep2Desc = tvStep2Desc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are taken from a container and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching happens through addView below,
    // which needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.fragment_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource id.
    int id;
    // Each failed lookup breaks out before the return. For example, if tv_add is absent, ivLine
    // and rvDeviceType are found, id is left at R.id.tv_add, and the code after the block reports
    // that name.
    missingId: {
      // The ids mix camelCase (ivLine, tvStep1) and snake_case (rv_device_type, tv_add) names, and
      // each must match its name in the layout exactly for the lookup to succeed.
      id = R.id.ivLine;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.rv_device_type;
      RecyclerView rvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvStep1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tvStep1Desc;
      TextView tvStep1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Desc == null) {
        break missingId;
      }

      id = R.id.tvStep2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tvStep2Desc;
      TextView tvStep2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Desc == null) {
        break missingId;
      }

      // Succeeds only if the layout's root is a FrameLayout; any other root type makes this cast
      // throw ClassCastException.
      return new FragmentDevicesBinding((FrameLayout) rootView, ivLine, rvDeviceType, tvAdd, tvStep1,
          tvStep1Desc, tvStep2, tvStep2Desc);
    }
    // Turns the failed numeric id into its package:type/name form so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
