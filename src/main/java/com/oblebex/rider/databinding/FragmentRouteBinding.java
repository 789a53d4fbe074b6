/*
 * Binds the fragment_route layout. inflate builds the views, and bind looks up four required
 * children of the ConstraintLayout root, stopping at the first one not found with a
 * NullPointerException that names its id. Once all are found, they are stored in public final
 * fields and the root is returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.oblebex.rider.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  /**
   * Stored as a TextView, so the view under R.id.ivSearch must be a TextView or one of its
   * subclasses for bind to succeed.
   */
  @NonNull
  public final TextView ivSearch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentRouteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull TextView ivSearch, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivSearch = ivSearch;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root comes back detached, with no parent from
    // which to build its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      TextView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // tabLayout and viewPager use the same id constants as FragmentRoadbookTabBinding. The
      // lookup stays below this binding's root, so the other layout's views are never picked up.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentRouteBinding((ConstraintLayout) rootView, ivAdd, ivSearch, tabLayout,
          viewPager);
    }
    // For example, the message names "com.oblebex.rider:id/viewPager" when only the ViewPager2 is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
