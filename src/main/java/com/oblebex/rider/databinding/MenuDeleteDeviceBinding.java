/*
 * Binds the menu_delete_device layout, whose root must be a FrameLayout, to two divider Views and
 * three RTextViews. inflate creates the tree and passes it to bind. bind checks each id in field
 * order, calls the private constructor only when all five are found, and otherwise throws naming
 * the first missing one.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class MenuDeleteDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain View field, so any view type under disconnectDivider passes the lookup.
   */
  @NonNull
  public final View disconnectDivider;

  @NonNull
  public final View editNameDivider;

  @NonNull
  public final RTextView tvDelete;

  @NonNull
  public final RTextView tvDisconnect;

  @NonNull
  public final RTextView tvEditName;

  private MenuDeleteDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull View disconnectDivider, @NonNull View editNameDivider,
      @NonNull RTextView tvDelete, @NonNull RTextView tvDisconnect,
      @NonNull RTextView tvEditName) {
    this.rootView = rootView;
    this.disconnectDivider = disconnectDivider;
    this.editNameDivider = editNameDivider;
    this.tvDelete = tvDelete;
    this.tvDisconnect = tvDisconnect;
    this.tvEditName = tvEditName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent-derived layout parameters; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches with addView when asked; attachToParent true needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_delete_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDeleteDeviceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.disconnectDivider;
      View disconnectDivider = ViewBindings.findChildViewById(rootView, id);
      if (disconnectDivider == null) {
        break missingId;
      }

      id = R.id.editNameDivider;
      View editNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (editNameDivider == null) {
        break missingId;
      }

      // The ids from here on use underscores while the fields are camelCase: tv_delete is stored
      // in tvDelete, and a missing one is reported under its underscore name.
      id = R.id.tv_delete;
      // The assignment casts to RTextView, so a view with this id of another type throws
      // ClassCastException rather than being treated as missing.
      RTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_disconnect;
      RTextView tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      id = R.id.tv_edit_name;
      RTextView tvEditName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditName == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups succeed.
      return new MenuDeleteDeviceBinding((FrameLayout) rootView, disconnectDivider, editNameDivider,
          tvDelete, tvDisconnect, tvEditName);
    }
    // The id of the failed lookup is mapped to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
