/*
 * Binds the item_section layout, a ConstraintLayout root with a single TextView cbTitle. inflate
 * creates the view tree and calls bind. bind needs only one lookup, so it throws straight from the
 * null check and needs no labelled block to carry the failing id.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cbTitle;

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    int id = R.id.cbTitle;
    TextView cbTitle = ViewBindings.findChildViewById(rootView, id);
    if (cbTitle == null) {
      // The resource name has the form package:type/entry, here com.oblebex.rider:id/cbTitle, so
      // the error points at the layout entry that lacks the view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The inflated root must be a ConstraintLayout; bind on a view of another class throws
    // ClassCastException.
    return new ItemSectionBinding((ConstraintLayout) rootView, cbTitle);
  }

  private ItemSectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cbTitle) {
    this.rootView = rootView;
    this.cbTitle = cbTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
