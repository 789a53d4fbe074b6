/*
 * Binds the item_empty_sync_road_book layout, whose root is a LinearLayout holding one required
 * RTextView, tvSync. inflate creates the tree and passes the root to bind. bind either returns an
 * instance with both views set or throws a NullPointerException that names the missing id.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class ItemEmptySyncRoadBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView tvSync;

  @NonNull
  public static ItemEmptySyncRoadBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptySyncRoadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_empty_sync_road_book, parent, false);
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

  private ItemEmptySyncRoadBookBinding(@NonNull LinearLayout rootView,
      @NonNull RTextView tvSync) {
    this.rootView = rootView;
    this.tvSync = tvSync;
  }

  @NonNull
  public static ItemEmptySyncRoadBookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tvSync;
      // The lookup result is cast to RTextView on assignment. A child with this id but another
      // class throws ClassCastException instead of taking the missing-id path.
      RTextView tvSync = ViewBindings.findChildViewById(rootView, id);
      if (tvSync == null) {
        break missingId;
      }

      return new ItemEmptySyncRoadBookBinding((LinearLayout) rootView, tvSync);
    }
    // Reached only through the break, and id still holds R.id.tvSync, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
