/*
 * Binds the item_stage_intro layout: a ConstraintLayout root holding a plain View bgView, three
 * ImageViews and five TextViews, nine children in all. Both inflate overloads end in bind, which
 * searches for the nine ids one after another in declaration order and stops at the first absent
 * one. Only a complete set reaches the private constructor. Every public field on a returned
 * binding is therefore non-null and fixed for the binding's life, and getRoot returns the root for
 * attaching or reuse.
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

import com.oblebex.rider.R;

public final class ItemStageIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDesc1;

  @NonNull
  public final ImageView ivDesc2;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public static ItemStageIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStageIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach the view. addView below
    // does that when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_stage_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStageIntroBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.bgView;
      // bgView is typed as View, so any view class at that id satisfies the lookup. The other
      // eight must be ImageView or TextView instances, or the assignment from the generic lookup
      // fails with ClassCastException.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivDesc1;
      ImageView ivDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc1 == null) {
        break missingId;
      }

      id = R.id.ivDesc2;
      ImageView ivDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc2 == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      // Reaching this lookup means the first eight were found. If only tvTotal is missing, id is
      // R.id.tvTotal at the break and the message names it.
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of another class throws ClassCastException
      // here even though all nine children were found.
      return new ItemStageIntroBinding((ConstraintLayout) rootView, bgView, ivArrow, ivDesc1,
          ivDesc2, tvDesc1, tvDesc2, tvFilter, tvTitle, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemStageIntroBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivDesc1, @NonNull ImageView ivDesc2,
      @NonNull TextView tvDesc1, @NonNull TextView tvDesc2, @NonNull TextView tvFilter,
      @NonNull TextView tvTitle, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivArrow = ivArrow;
    this.ivDesc1 = ivDesc1;
    this.ivDesc2 = ivDesc2;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvFilter = tvFilter;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
