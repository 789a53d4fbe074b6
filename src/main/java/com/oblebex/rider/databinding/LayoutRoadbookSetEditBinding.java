/*
 * Binds the layout_roadbook_set_edit layout, whose root must be a ConstraintLayout, to three typed
 * child views. inflate creates the views and passes the root to bind. bind looks up ivCancel,
 * ivWayPointEditBg and tvConfirm in that order. It builds the binding only when all three are
 * found; otherwise it throws and names the first missing id.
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

public final class LayoutRoadbookSetEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivWayPointEditBg;

  @NonNull
  public final TextView tvConfirm;

  private LayoutRoadbookSetEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancel, @NonNull ImageView ivWayPointEditBg,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivWayPointEditBg = ivWayPointEditBg;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoadbookSetEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root is left detached and is given no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoadbookSetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches separately; with attachToParent true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_roadbook_set_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoadbookSetEditBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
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

      // The cast runs only after all three lookups succeed, so a root of another type fails with
      // ClassCastException rather than with the missing-view error.
      return new LayoutRoadbookSetEditBinding((ConstraintLayout) rootView, ivCancel, ivWayPointEditBg,
          tvConfirm);
    }
    // The numeric id is mapped back to its resource name, so the error names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
