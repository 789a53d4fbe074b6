/*
 * Binds the item_location layout: a ConstraintLayout root with one ImageView and three TextViews,
 * all required. inflate builds the view tree and hands its root to bind. bind checks the children
 * in constructor-argument order and creates the instance only when all four are found. Because the
 * constructor is private, every instance has every public field set, and callers fill in the views
 * through those fields.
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

public final class ItemLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent: the root is neither attached nor given parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_location, parent, false);
    // The inflater was told not to attach, so the root is added here. This requires parent to be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemLocationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLocation,
      @NonNull TextView tvDistance, @NonNull TextView tvName1, @NonNull TextView tvName2) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    this.tvDistance = tvDistance;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it naming the first absent child. For
    // example, if ivLocation and tvDistance exist but tvName1 and tvName2 do not, only tvName1 is
    // reported.
    missingId: {
      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires the layout's root to be that class; getRoot returns
      // it with that type.
      return new ItemLocationBinding((ConstraintLayout) rootView, ivLocation, tvDistance, tvName1,
          tvName2);
    }
    // getResourceName expands the numeric id into a package:id/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
