/*
 * Binds the popwindow_add_roadbook layout, whose root must be a FrameLayout, to three TextViews.
 * inflate builds the views and hands the root to bind. bind finds tvAppSync, tvCreate and
 * tvImportGPX in that order and builds the binding only when all three exist; otherwise it throws
 * naming the first missing id.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class PopwindowAddRoadbookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAppSync;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvImportGPX;

  private PopwindowAddRoadbookBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvAppSync, @NonNull TextView tvCreate, @NonNull TextView tvImportGPX) {
    this.rootView = rootView;
    this.tvAppSync = tvAppSync;
    this.tvCreate = tvCreate;
    this.tvImportGPX = tvImportGPX;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowAddRoadbookBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowAddRoadbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.popwindow_add_roadbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowAddRoadbookBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups stop at the first miss, so if tvAppSync and tvImportGPX were both absent, only
      // tvAppSync would be reported.
      id = R.id.tvAppSync;
      TextView tvAppSync = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSync == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvImportGPX;
      TextView tvImportGPX = ViewBindings.findChildViewById(rootView, id);
      if (tvImportGPX == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after every child has
      // been found.
      return new PopwindowAddRoadbookBinding((FrameLayout) rootView, tvAppSync, tvCreate,
          tvImportGPX);
    }
    // The numeric id is converted to its resource name so the error says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
