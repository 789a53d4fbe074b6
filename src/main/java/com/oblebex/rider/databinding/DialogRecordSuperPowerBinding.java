/*
 * Binds the dialog_record_super_power layout, a RelativeLayout root holding five TextViews:
 * labelOne, labelTwo, tvPowerOne, tvPowerTwo and tvTime. inflate builds the tree from that layout
 * and passes its root to bind. bind searches for each child once and returns a binding whose
 * fields are all non-null, or throws an exception naming the first child it could not find.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class DialogRecordSuperPowerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView tvPowerOne;

  @NonNull
  public final TextView tvPowerTwo;

  @NonNull
  public final TextView tvTime;

  private DialogRecordSuperPowerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView tvPowerOne,
      @NonNull TextView tvPowerTwo, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.tvPowerOne = tvPowerOne;
    this.tvPowerTwo = tvPowerTwo;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordSuperPowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordSuperPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always gets this
    // layout's root.
    View root = inflater.inflate(R.layout.dialog_record_super_power, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordSuperPowerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Example: if labelOne and labelTwo are found but tvPowerOne is missing, the break leaves id
    // at R.id.tvPowerOne, and tvPowerTwo and tvTime are never searched.
    missingId: {
      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.tvPowerOne;
      TextView tvPowerOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerOne == null) {
        break missingId;
      }

      id = R.id.tvPowerTwo;
      TextView tvPowerTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTwo == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new DialogRecordSuperPowerBinding((RelativeLayout) rootView, labelOne, labelTwo,
          tvPowerOne, tvPowerTwo, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
