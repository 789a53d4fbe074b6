/*
 * Creates a typed binding for the custom input layout. It uses the same inflate-then-bind path as
 * the other bindings in this package, with an edit text and two image buttons under a
 * RoundLinearLayout root. bind finds each child by id in the order etInput, ibDelete, ibVisible
 * and stops at the first one that is absent. After construction, the fields always refer to views
 * inside the root that was passed in.
 */
package com.oblebex.rider.lib_sdk_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.lib_sdk_base.R;
import com.oblebex.rider.widget.RoundLinearLayout;

public final class ViewCustomInputBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * The text field inside the root. Its two sibling buttons are bound below.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageButton ibDelete;

  @NonNull
  public final ImageButton ibVisible;

  private ViewCustomInputBinding(@NonNull RoundLinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageButton ibDelete, @NonNull ImageButton ibVisible) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ibDelete = ibDelete;
    this.ibVisible = ibVisible;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that the inflated root, not the parent, comes back. Attaching
    // is done explicitly on the next line.
    View root = inflater.inflate(R.layout.view_custom_input, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent. The one-argument inflate never reaches it because it
      // passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids here are camelCase resource names. The exception message reports them in that
      // form.
      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ibDelete;
      ImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.ibVisible;
      // Both buttons share the ImageButton type, so only the id tells them apart.
      ImageButton ibVisible = ViewBindings.findChildViewById(rootView, id);
      if (ibVisible == null) {
        break missingId;
      }

      // The two ImageButton arguments have the same type. Swapping their order would still compile
      // but would bind the wrong buttons.
      return new ViewCustomInputBinding((RoundLinearLayout) rootView, etInput, ibDelete, ibVisible);
    }
    // This point is reached only through a break, so id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
