/*
 * Holds the views of the auto shutdown dialog layout: a divider, a Switch and two text views under
 * a ConstraintLayout root. Both inflate overloads funnel into bind. bind resolves each child by ID
 * and fails fast with a NullPointerException naming the first absent one. Instances are immutable
 * after construction.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class DialogAutoShutdownLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView tvSwitchTitle;

  @NonNull
  public final TextView tvTips;

  private DialogAutoShutdownLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull Switch switchBtn, @NonNull TextView tvSwitchTitle, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.divider = divider;
    this.switchBtn = switchBtn;
    this.tvSwitchTitle = tvSwitchTitle;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoShutdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoShutdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent without adding it, so the attach below happens at most once.
    View root = inflater.inflate(R.layout.dialog_auto_shutdown_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoShutdownLayoutBinding bind(@NonNull View rootView) {
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the failing ID; for example a layout lacking switch_btn reports switch_btn even though
    // divider was found.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.tv_switch_title;
      TextView tvSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogAutoShutdownLayoutBinding((ConstraintLayout) rootView, divider, switchBtn,
          tvSwitchTitle, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
