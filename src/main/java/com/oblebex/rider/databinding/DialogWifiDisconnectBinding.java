/*
 * Holds typed references to the dialog_wifi_disconnect layout: a ConstraintLayout root, the
 * ivClose image, the tvDisconnect RTextView and the tvWifiName TextView. The inflate overloads
 * create the tree and forward its root to bind. bind resolves the three children in that order and
 * throws on the first one absent, so a returned binding never has a null field.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class DialogWifiDisconnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RTextView tvDisconnect;

  @NonNull
  public final TextView tvWifiName;

  private DialogWifiDisconnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RTextView tvDisconnect, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDisconnect = tvDisconnect;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached, with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attachToParent is applied afterwards, so bind always
    // receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.dialog_wifi_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiDisconnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDisconnect;
      RTextView tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type throws ClassCastException here even
      // though all three children were found.
      return new DialogWifiDisconnectBinding((ConstraintLayout) rootView, ivClose, tvDisconnect,
          tvWifiName);
    }
    // id is the first ID whose lookup returned null, for example R.id.tvDisconnect if ivClose was
    // found but tvDisconnect was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
