/*
 * Binds popwindow_add_stage, a LinearLayout holding three TextViews, so the code showing it can
 * reach each one by field. bind finds them by ID in field order and throws NullPointerException
 * naming the first missing one. The inflate overloads create the tree, attach it only when asked,
 * and then call bind.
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

/**
 * Binds popwindow_add_stage: the three ways to add a stage.
 */
public final class PopwindowAddStageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAppSync;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvImportGPX;

  private PopwindowAddStageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAppSync,
      @NonNull TextView tvCreate, @NonNull TextView tvImportGPX) {
    this.rootView = rootView;
    this.tvAppSync = tvAppSync;
    this.tvCreate = tvCreate;
    this.tvImportGPX = tvImportGPX;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to generate layout parameters from, so the
   * root's layout attributes are not applied by this call.
   */
  @NonNull
  public static PopwindowAddStageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView does so only when attachToParent is true, and parent must
   * then be non-null.
   */
  @NonNull
  public static PopwindowAddStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_add_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All three TextViews are required. If any lookup returns null, the block is left with id naming
   * that view, and no binding is built.
   */
  @NonNull
  public static PopwindowAddStageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new PopwindowAddStageBinding((LinearLayout) rootView, tvAppSync, tvCreate,
          tvImportGPX);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
