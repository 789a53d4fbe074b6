/*
 * Holds typed references to the four required child views of the dialog_select_data layout under a
 * ConstraintLayout root. inflate always routes through bind, which finds each view by id and
 * builds the binding only when all four are present. Otherwise it throws, naming the first missing
 * id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class DialogSelectDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView menu1RecyclerView;

  @NonNull
  public final RecyclerView menu2RecyclerView;

  /**
   * Private, so every instance has passed bind's null checks first.
   */
  private DialogSelectDataBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull ImageView ivClose, @NonNull RecyclerView menu1RecyclerView,
      @NonNull RecyclerView menu2RecyclerView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.menu1RecyclerView = menu1RecyclerView;
    this.menu2RecyclerView = menu2RecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no layout params, and the caller must
    // add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_data, parent, false);
    // parent must be non-null when this is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDataBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups are scoped to rootView, so btnConfirm and ivClose resolve within this layout's
      // tree even where other layouts use the same ids.
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.menu1RecyclerView;
      RecyclerView menu1RecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menu1RecyclerView == null) {
        break missingId;
      }

      id = R.id.menu2RecyclerView;
      RecyclerView menu2RecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menu2RecyclerView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DialogSelectDataBinding((ConstraintLayout) rootView, btnConfirm, ivClose,
          menu1RecyclerView, menu2RecyclerView);
    }
    // For example, with menu1RecyclerView found but menu2RecyclerView absent, id still holds
    // R.id.menu2RecyclerView and the message ends in id/menu2RecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
