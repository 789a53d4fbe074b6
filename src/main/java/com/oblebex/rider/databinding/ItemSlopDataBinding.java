/*
 * Binds the item_slop_data layout: a LinearLayout root with four TextViews, tvClimb, tvDistance,
 * tvPosition and tvSlop. Both inflate overloads route through bind. bind looks up the four
 * children in that fixed order inside a labelled block and leaves it at the first null, so the
 * exception names the earliest missing one. The private constructor runs only when every lookup
 * succeeds, so the public final fields are never null on a returned binding.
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

public final class ItemSlopDataBinding implements ViewBinding {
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
  public static ItemSlopDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlopDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the row receive the parent's layout
    // params. attachToParent true then adds the row, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_slop_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlopDataBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Suppose tvClimb and tvDistance are present but tvPosition is absent. Then id is
      // R.id.tvPosition when the break happens, tvSlop is never looked up, and the message names
      // tvPosition.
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

      // The root must be a LinearLayout; a root of another class throws ClassCastException here
      // after all four children were found.
      return new ItemSlopDataBinding((LinearLayout) rootView, tvClimb, tvDistance, tvPosition,
          tvSlop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemSlopDataBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClimb,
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
