/*
 * Binds the thirteen child views of one ConstraintLayout root to final fields: two Flow helpers,
 * two Groups, two ImageViews, a RecyclerView, the app's Toolbar, four TextViews and a ViewPager2.
 * The inflate overloads build the tree and pass it to bind, and bind can also wrap a tree inflated
 * elsewhere from the same layout. bind resolves each id in a fixed order and builds the object
 * only when all thirteen are present. The first id not found ends the lookup with a
 * NullPointerException naming that resource.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.Toolbar;

public final class ActivityM5PageConfigBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout; only getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow and Group are ConstraintLayout helpers that are themselves views in the hierarchy, so
   * they are looked up and required like any visible child.
   */
  @NonNull
  public final Flow bottomMenu;

  @NonNull
  public final Flow flowCenter;

  /**
   * A Group sets visibility for the views it references, so one change on this field reaches each
   * of them.
   */
  @NonNull
  public final Group groupBottom;

  @NonNull
  public final Group groupCenter;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final RecyclerView rvIndicator;

  /**
   * Declared as the app's own widget Toolbar; a layout element of another Toolbar class under this
   * id fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPageAdd;

  @NonNull
  public final TextView tvPageChange;

  @NonNull
  public final TextView tvPageDelete;

  @NonNull
  public final TextView tvPageSort;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so an instance exists only after bind has found every argument; it just stores the
   * references.
   */
  private ActivityM5PageConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow bottomMenu, @NonNull Flow flowCenter, @NonNull Group groupBottom,
      @NonNull Group groupCenter, @NonNull ImageView ivBg, @NonNull ImageView ivShadow,
      @NonNull RecyclerView rvIndicator, @NonNull Toolbar toolbar, @NonNull TextView tvPageAdd,
      @NonNull TextView tvPageChange, @NonNull TextView tvPageDelete, @NonNull TextView tvPageSort,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.flowCenter = flowCenter;
    this.groupBottom = groupBottom;
    this.groupCenter = groupCenter;
    this.ivBg = ivBg;
    this.ivShadow = ivShadow;
    this.rvIndicator = rvIndicator;
    this.toolbar = toolbar;
    this.tvPageAdd = tvPageAdd;
    this.tvPageChange = tvPageChange;
    this.tvPageDelete = tvPageDelete;
    this.tvPageSort = tvPageSort;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityM5PageConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityM5PageConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the layout root instead of the parent; the
    // manual addView below does the attaching, and a null parent then throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_m5_page_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityM5PageConfigBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress; when a break leaves the block, it names the view
    // that was missing.
    int id;
    missingId: {
      // Lookups stop at the first failure, in this order: if bottomMenu and viewPager were both
      // absent, the message names only bottomMenu.
      id = R.id.bottomMenu;
      // The generic lookup is cast to Flow on assignment, so a view of another class with this id
      // throws ClassCastException instead of the missing-view error.
      Flow bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.flowCenter;
      Flow flowCenter = ViewBindings.findChildViewById(rootView, id);
      if (flowCenter == null) {
        break missingId;
      }

      id = R.id.groupBottom;
      Group groupBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupBottom == null) {
        break missingId;
      }

      id = R.id.groupCenter;
      Group groupCenter = ViewBindings.findChildViewById(rootView, id);
      if (groupCenter == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.rvIndicator;
      RecyclerView rvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPageAdd;
      TextView tvPageAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvPageAdd == null) {
        break missingId;
      }

      id = R.id.tvPageChange;
      TextView tvPageChange = ViewBindings.findChildViewById(rootView, id);
      if (tvPageChange == null) {
        break missingId;
      }

      id = R.id.tvPageDelete;
      TextView tvPageDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvPageDelete == null) {
        break missingId;
      }

      id = R.id.tvPageSort;
      TextView tvPageSort = ViewBindings.findChildViewById(rootView, id);
      if (tvPageSort == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; a root that is not a ConstraintLayout
      // fails this cast.
      return new ActivityM5PageConfigBinding((ConstraintLayout) rootView, bottomMenu, flowCenter,
          groupBottom, groupCenter, ivBg, ivShadow, rvIndicator, toolbar, tvPageAdd, tvPageChange,
          tvPageDelete, tvPageSort, viewPager);
    }
    // getResourceName gives the id's package:type/entry name for the message and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's non-null result for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
