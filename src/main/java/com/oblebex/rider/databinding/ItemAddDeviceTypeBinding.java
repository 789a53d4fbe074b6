/*
 * Gives typed access to a list item layout that has a LinearLayout root and a single TextView.
 * Inflation via either overload goes through bind. bind throws if the TextView is absent, so an
 * instance exists only once that view has been found.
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

import com.oblebex.rider.R;

public final class ItemAddDeviceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ItemAddDeviceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached item view; with no parent, layout_ attributes on the root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item's own root. Attaching,
    // if requested, is then done by addView.
    View root = inflater.inflate(R.layout.item_add_device_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemAddDeviceTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemAddDeviceTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.tvTitle;
      // If the view with this ID is not a TextView, the assignment fails with ClassCastException.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemAddDeviceTypeBinding((LinearLayout) rootView, tvTitle);
    }
    // id here is always R.id.tvTitle, the only child searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
