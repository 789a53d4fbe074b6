/*
 * Binds the offline map location layout: a ConstraintLayout root with cancel and confirm image
 * views, a background image view and a confirm text view. The inflate overloads build the root and
 * pass it to bind, which looks each view up by id and throws naming the first one not found. The
 * ids here use the same camelCase names as the fields.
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

public final class LayoutOfflineMapLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivWayPointEditBg;

  @NonNull
  public final TextView tvConfirm;

  private LayoutOfflineMapLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancel, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivWayPointEditBg, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.ivWayPointEditBg = ivWayPointEditBg;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOfflineMapLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOfflineMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that adding depends only on attachToParent, while parent can still supply
    // layout parameters.
    View root = inflater.inflate(R.layout.layout_offline_map_location, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOfflineMapLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checked in the order ivCancel, ivConfirm, ivWayPointEditBg, tvConfirm; if only tvConfirm is
    // absent the first three lookups succeed and the message names tvConfirm.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivWayPointEditBg;
      ImageView ivWayPointEditBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWayPointEditBg == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutOfflineMapLocationBinding((ConstraintLayout) rootView, ivCancel, ivConfirm,
          ivWayPointEditBg, tvConfirm);
    }
    // getResourceName maps the failing id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
