/*
 * Binds the fragment_road_book_list layout. inflate builds it from XML, and bind finds four
 * required children under the ConstraintLayout root and stores them in public final fields. A
 * missing child stops the lookups and throws a NullPointerException naming its id, so no partly
 * filled binding is ever returned.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRoadBookListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibStageAdd;

  @NonNull
  public final ImageView ivMarker;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed with the third-party SmartRefreshLayout class, so the layout must use that class under
   * this id or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private FragmentRoadBookListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibStageAdd, @NonNull ImageView ivMarker,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.ibStageAdd = ibStageAdd;
    this.ivMarker = ivMarker;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoadBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoadBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind needs. A non-null
    // parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_road_book_list, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoadBookListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.ibStageAdd;
      ImageButton ibStageAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibStageAdd == null) {
        break missingId;
      }

      id = R.id.ivMarker;
      ImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMarker == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups pass.
      return new FragmentRoadBookListBinding((ConstraintLayout) rootView, ibStageAdd, ivMarker,
          recyclerView, smartRefreshLayout);
    }
    // For example, the message names "com.oblebex.rider:id/ivMarker" if ivMarker is the first view
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers either get all four views or this exception, never null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
