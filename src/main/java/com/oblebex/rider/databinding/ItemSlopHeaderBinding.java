/*
 * Binds the item_slop_header layout, which has the same four TextView ids as item_slop_data
 * (tvClimb, tvDistance, tvPosition, tvSlop) under a LinearLayout root. Callers go through inflate,
 * which inflates, attaches to a parent if asked, and calls bind. bind also accepts a view tree
 * obtained elsewhere, as long as its root is a LinearLayout. The binding only keeps references: it
 * sets no text and holds no other state.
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

public final class ItemSlopHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClimb;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSlop;

  @NonNull
  public static ItemSlopHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlopHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, not by the inflater, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_slop_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlopHeaderBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in field order. If tvClimb itself is absent, the block is left at once with id
      // equal to R.id.tvClimb, and the other three are never searched.
      id = R.id.tvClimb;
      TextView tvClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvClimb == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvSlop;
      TextView tvSlop = ViewBindings.findChildViewById(rootView, id);
      if (tvSlop == null) {
        break missingId;
      }

      // The cast is the only check on the root's class; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemSlopHeaderBinding((LinearLayout) rootView, tvClimb, tvDistance, tvPosition,
          tvSlop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemSlopHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClimb,
      @NonNull TextView tvDistance, @NonNull TextView tvPosition, @NonNull TextView tvSlop) {
    this.rootView = rootView;
    this.tvClimb = tvClimb;
    this.tvDistance = tvDistance;
    this.tvPosition = tvPosition;
    this.tvSlop = tvSlop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
