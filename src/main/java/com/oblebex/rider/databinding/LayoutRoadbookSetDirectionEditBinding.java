/*
 * Binds the layout_roadbook_set_direction_edit layout to typed fields. inflate builds the view
 * tree and passes its root to bind, which looks up eight child views by id and hands them, with
 * the root, to the private constructor. bind throws on the first id it cannot find, so a binding
 * exists only when every field is non-null. The root must be a ConstraintLayout, and llBottomOpen
 * is that same root object rather than a child. The fields are final and are set once, so callers
 * only read them after construction.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.MaxHeightRecyclerView;

public final class LayoutRoadbookSetDirectionEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivOpenBg;

  @NonNull
  public final ImageView ivOpenEnd;

  @NonNull
  public final ImageView ivOpenMenu;

  @NonNull
  public final ImageView ivOpenWayPointAddBg;

  /**
   * Refers to the same ConstraintLayout instance as rootView, because bind casts the root view for
   * both, so a change made through either field reaches one view.
   */
  @NonNull
  public final ConstraintLayout llBottomOpen;

  /**
   * A ConstraintLayout Group, so visibility set on it applies to the views it references in the
   * layout rather than to a view of its own.
   */
  @NonNull
  public final Group openWayPointLocationView;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final TextView tvAddWayPointTip;

  @NonNull
  public final TextView tvOpenWayPointLocation;

  private LayoutRoadbookSetDirectionEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivOpenBg, @NonNull ImageView ivOpenEnd, @NonNull ImageView ivOpenMenu,
      @NonNull ImageView ivOpenWayPointAddBg, @NonNull ConstraintLayout llBottomOpen,
      @NonNull Group openWayPointLocationView, @NonNull MaxHeightRecyclerView recyclerView,
      @NonNull TextView tvAddWayPointTip, @NonNull TextView tvOpenWayPointLocation) {
    this.rootView = rootView;
    this.ivOpenBg = ivOpenBg;
    this.ivOpenEnd = ivOpenEnd;
    this.ivOpenMenu = ivOpenMenu;
    this.ivOpenWayPointAddBg = ivOpenWayPointAddBg;
    this.llBottomOpen = llBottomOpen;
    this.openWayPointLocationView = openWayPointLocationView;
    this.recyclerView = recyclerView;
    this.tvAddWayPointTip = tvAddWayPointTip;
    this.tvOpenWayPointLocation = tvOpenWayPointLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoadbookSetDirectionEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is not attached anywhere and gets no layout parameters from
    // a parent; the caller has to add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoadbookSetDirectionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters, and attaching
    // is done by addView below; when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_roadbook_set_direction_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoadbookSetDirectionEditBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in field order and stop at the first miss: if both ivOpenEnd and recyclerView
    // were absent, the error names ivOpenEnd because it is checked first.
    missingId: {
      id = R.id.ivOpenBg;
      View ivOpenBg = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenBg == null) {
        break missingId;
      }

      id = R.id.ivOpenEnd;
      ImageView ivOpenEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenEnd == null) {
        break missingId;
      }

      id = R.id.ivOpenMenu;
      ImageView ivOpenMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenMenu == null) {
        break missingId;
      }

      id = R.id.ivOpenWayPointAddBg;
      ImageView ivOpenWayPointAddBg = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenWayPointAddBg == null) {
        break missingId;
      }

      // The cast runs between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before the last four children are looked up.
      ConstraintLayout llBottomOpen = (ConstraintLayout) rootView;

      id = R.id.openWayPointLocationView;
      Group openWayPointLocationView = ViewBindings.findChildViewById(rootView, id);
      if (openWayPointLocationView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvAddWayPointTip;
      TextView tvAddWayPointTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWayPointTip == null) {
        break missingId;
      }

      id = R.id.tvOpenWayPointLocation;
      TextView tvOpenWayPointLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenWayPointLocation == null) {
        break missingId;
      }

      return new LayoutRoadbookSetDirectionEditBinding((ConstraintLayout) rootView, ivOpenBg,
          ivOpenEnd, ivOpenMenu, ivOpenWayPointAddBg, llBottomOpen, openWayPointLocationView,
          recyclerView, tvAddWayPointTip, tvOpenWayPointLocation);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout's id name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
