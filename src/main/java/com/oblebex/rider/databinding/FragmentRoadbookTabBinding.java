/*
 * Binds the fragment_roadbook_tab layout. inflate builds the views, and bind looks up six required
 * children of the ConstraintLayout root in a fixed order; the private constructor then stores them
 * with the root. The first child not found ends the lookups with a NullPointerException naming its
 * id. Otherwise callers read the views through public final fields and the root through getRoot.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.oblebex.rider.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRoadbookTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper whose visibility and elevation apply to the views it
   * references. Showing or hiding it affects those views; the Group draws nothing itself.
   */
  @NonNull
  public final Group filterGroup;

  @NonNull
  public final ImageButton ibAddRoadBook;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, with every argument already checked for null.
   */
  private FragmentRoadbookTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group filterGroup, @NonNull ImageButton ibAddRoadBook, @NonNull ImageView ivArrow,
      @NonNull TabLayout tabLayout, @NonNull TextView tvFilter, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.ibAddRoadBook = ibAddRoadBook;
    this.ivArrow = ivArrow;
    this.tabLayout = tabLayout;
    this.tvFilter = tvFilter;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoadbookTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoadbookTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind casts. parent
    // only provides LayoutParams.
    View root = inflater.inflate(R.layout.fragment_roadbook_tab, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoadbookTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves its id in "id".
    int id;
    missingId: {
      // The Group is looked up like any other child, so it must be present in the tree under this
      // id.
      id = R.id.filterGroup;
      Group filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.ibAddRoadBook;
      ImageButton ibAddRoadBook = ViewBindings.findChildViewById(rootView, id);
      if (ibAddRoadBook == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only once all six views have been found.
      return new FragmentRoadbookTabBinding((ConstraintLayout) rootView, filterGroup, ibAddRoadBook,
          ivArrow, tabLayout, tvFilter, viewPager);
    }
    // For example, the message names "com.oblebex.rider:id/tvFilter" when tvFilter is the first
    // view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
