/*
 * Binds the item_road_book layout, whose root is a ConstraintLayout, to ten typed child
 * references. inflate inflates the layout unattached, optionally adds it to a parent, and passes
 * the root to bind. bind looks up each child by id in declaration order and either builds the
 * binding or throws a NullPointerException carrying the resource name of the first missing id.
 * Instances never change after construction.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemRoadBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier draws nothing itself, but it is still a required lookup, so the
   * layout must keep an element with this id.
   */
  @NonNull
  public final Barrier barrierBottom;

  /**
   * bgView and bottomLine are typed as plain View, so any view class satisfies their ids.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final View bottomLine;

  /**
   * RoundedImageView from the makeramen library; the assignment in bind casts to it, so the
   * element with this id must be that class or a subclass.
   */
  @NonNull
  public final RoundedImageView ivThumbnail;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvKOM;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPR;

  /**
   * Parameter order mirrors the constructor call in bind. The six TextView parameters (and the two
   * View ones) share types, so reordering them would compile and silently swap views.
   */
  private ItemRoadBookBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierBottom,
      @NonNull View bgView, @NonNull View bottomLine, @NonNull RoundedImageView ivThumbnail,
      @NonNull TextView tvAltitude, @NonNull TextView tvDistance, @NonNull TextView tvKOM,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvPR) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.ivThumbnail = ivThumbnail;
    this.tvAltitude = tvAltitude;
    this.tvDistance = tvDistance;
    this.tvKOM = tvKOM;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPR = tvPR;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoadBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent so layout params resolve, but leaves attachToRoot false and adds the root
   * with addView afterwards; parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemRoadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_road_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoadBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is set before its lookup so the error path reports the first missing child. With
      // barrierBottom present but bgView absent, the exception names bgView.
      id = R.id.barrierBottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      RoundedImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tvAltitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvKOM;
      TextView tvKOM = ViewBindings.findChildViewById(rootView, id);
      if (tvKOM == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPR;
      TextView tvPR = ViewBindings.findChildViewById(rootView, id);
      if (tvPR == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after all ten children are found; a root of
      // another class fails here with a ClassCastException.
      return new ItemRoadBookBinding((ConstraintLayout) rootView, barrierBottom, bgView, bottomLine,
          ivThumbnail, tvAltitude, tvDistance, tvKOM, tvLocation, tvName, tvPR);
    }
    // Resolves the failing id to its resource name so the message identifies the missing child by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
