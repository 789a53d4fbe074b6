/*
 * Binds the item_slop_more layout, a LinearLayout root containing one TextView, tvSlop. inflate
 * builds the view tree and passes it to bind. bind's single lookup either throws a
 * NullPointerException naming the id or yields a binding with a non-null tvSlop.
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

public final class ItemSlopMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSlop;

  @NonNull
  public static ItemSlopMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlopMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and the view is added only when
    // attachToParent is true. A null parent is therefore fine as long as the flag is false.
    View root = inflater.inflate(R.layout.item_slop_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlopMoreBinding bind(@NonNull View rootView) {
    int id = R.id.tvSlop;
    TextView tvSlop = ViewBindings.findChildViewById(rootView, id);
    if (tvSlop == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check, so a non-LinearLayout root throws ClassCastException even
    // when tvSlop was found.
    return new ItemSlopMoreBinding((LinearLayout) rootView, tvSlop);
  }

  private ItemSlopMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSlop) {
    this.rootView = rootView;
    this.tvSlop = tvSlop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
