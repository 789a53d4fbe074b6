/*
 * View binding for activity_m5_page_config_menu. bind looks up the RecyclerView and then the
 * toolbar under a LinearLayout root, and inflate builds the layout before binding it.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.Toolbar;

/**
 * Binds activity_m5_page_config_menu: toolbar over the menu list.
 */
public final class ActivityM5PageConfigMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityM5PageConfigMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityM5PageConfigMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root that has no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityM5PageConfigMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_m5_page_config_menu, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but must be non-null here, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityM5PageConfigMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recyclerView is looked up first, so if both views are missing the error names
      // recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast fails for a root that is not a
      // LinearLayout.
      return new ActivityM5PageConfigMenuBinding((LinearLayout) rootView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name, for example one ending in id/toolbar
    // when only the toolbar is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
