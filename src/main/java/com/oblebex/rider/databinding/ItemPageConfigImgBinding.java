/*
 * Binds the item_page_config_img layout, a ConstraintLayout with two ImageViews, to typed fields.
 * inflate creates the tree and delegates to bind. bind resolves ivEdit and then ivImg and builds
 * the holder, or throws naming the first id not found under the root.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class ItemPageConfigImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivImg;

  private ItemPageConfigImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEdit,
      @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageConfigImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageConfigImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false so the returned view is the item root; attaching, if asked for,
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_page_config_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageConfigImgBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // ivEdit is checked first, so if both images are absent the error names ivEdit, not ivImg.
      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      return new ItemPageConfigImgBinding((ConstraintLayout) rootView, ivEdit, ivImg);
    }
    // id still holds whichever lookup failed when the labelled block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
