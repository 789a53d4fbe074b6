/*
 * Binds the item_four_power_view layout: a LinearLayout root with two required text views, tvInter
 * and tvPower. inflate builds the tree and delegates to bind. bind returns an instance only when
 * both children are found, and otherwise throws a NullPointerException naming the absent id.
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

public final class ItemFourPowerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInter;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public static ItemFourPowerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() to a container and supply any
    // layout params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFourPowerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_four_power_view, parent, false);
    // parent is annotated nullable but must be non-null when attachToParent is true, because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemFourPowerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInter,
      @NonNull TextView tvPower) {
    this.rootView = rootView;
    this.tvInter = tvInter;
    this.tvPower = tvPower;
  }

  @NonNull
  public static ItemFourPowerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tv_inter is checked before tv_power. If both are missing, the exception names tv_inter,
    // because the block exits before id is reassigned.
    missingId: {
      id = R.id.tv_inter;
      TextView tvInter = ViewBindings.findChildViewById(rootView, id);
      if (tvInter == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root tag; getRoot relies on this type.
      return new ItemFourPowerViewBinding((LinearLayout) rootView, tvInter, tvPower);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
