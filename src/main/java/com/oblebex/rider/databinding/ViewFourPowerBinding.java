/*
 * Connects the view_four_power layout to typed fields so callers can reach its views without their
 * own lookups. inflate adds the layout's views to a given parent and passes that parent to bind.
 * bind looks up eighteen views under the root in a fixed order and builds the binding only when
 * all of them are found. If any view is missing, the first missing one stops the search, and bind
 * throws a NullPointerException that names that view's resource.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * and never change which views they hold.
 */
public final class ViewFourPowerBinding implements ViewBinding {
  /**
   * The view that bind searched under, which getRoot returns; after inflate this is the parent
   * that was passed in, not a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final View bgView;

  /**
   * findChildViewById is generic, so a view with this id but a different class would fail here
   * with a ClassCastException rather than returning null.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final Group group4;

  @NonNull
  public final ImageView ivNew1;

  @NonNull
  public final ImageView ivNew2;

  @NonNull
  public final ImageView ivNew3;

  @NonNull
  public final ImageView ivNew4;

  @NonNull
  public final TextView tvInter1;

  @NonNull
  public final TextView tvInter2;

  @NonNull
  public final TextView tvInter3;

  @NonNull
  public final TextView tvInter4;

  @NonNull
  public final TextView tvPower1;

  @NonNull
  public final TextView tvPower2;

  @NonNull
  public final TextView tvPower3;

  @NonNull
  public final TextView tvPower4;

  /**
   * Stores the views bind has already found and does no checks of its own.
   */
  private ViewFourPowerBinding(@NonNull View rootView, @NonNull View bgBottom,
      @NonNull View bgView, @NonNull Barrier bottomBarrier, @NonNull Group group2,
      @NonNull Group group3, @NonNull Group group4, @NonNull ImageView ivNew1,
      @NonNull ImageView ivNew2, @NonNull ImageView ivNew3, @NonNull ImageView ivNew4,
      @NonNull TextView tvInter1, @NonNull TextView tvInter2, @NonNull TextView tvInter3,
      @NonNull TextView tvInter4, @NonNull TextView tvPower1, @NonNull TextView tvPower2,
      @NonNull TextView tvPower3, @NonNull TextView tvPower4) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.bgView = bgView;
    this.bottomBarrier = bottomBarrier;
    this.group2 = group2;
    this.group3 = group3;
    this.group4 = group4;
    this.ivNew1 = ivNew1;
    this.ivNew2 = ivNew2;
    this.ivNew3 = ivNew3;
    this.ivNew4 = ivNew4;
    this.tvInter1 = tvInter1;
    this.tvInter2 = tvInter2;
    this.tvInter3 = tvInter3;
    this.tvInter4 = tvInter4;
    this.tvPower1 = tvPower1;
    this.tvPower2 = tvPower2;
    this.tvPower3 = tvPower3;
    this.tvPower4 = tvPower4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFourPowerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check fails fast with the message "parent"
    // before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this inflate call attaches the inflated views
    // directly to parent.
    inflater.inflate(R.layout.view_four_power, parent);
    // bind is run on parent itself, so the lookups search the views that were just attached to it.
    return bind(parent);
  }

  @NonNull
  public static ViewFourPowerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Any break out of this labeled block skips the return below and falls through to the
    // exception that reports the last id assigned.
    missingId: {
      // The lookups run in this order, and only the first missing view is reported; the later
      // lookups are never tried.
      id = R.id.bg_bottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.group4;
      Group group4 = ViewBindings.findChildViewById(rootView, id);
      if (group4 == null) {
        break missingId;
      }

      id = R.id.iv_new1;
      ImageView ivNew1 = ViewBindings.findChildViewById(rootView, id);
      if (ivNew1 == null) {
        break missingId;
      }

      id = R.id.iv_new2;
      ImageView ivNew2 = ViewBindings.findChildViewById(rootView, id);
      if (ivNew2 == null) {
        break missingId;
      }

      id = R.id.iv_new3;
      ImageView ivNew3 = ViewBindings.findChildViewById(rootView, id);
      if (ivNew3 == null) {
        break missingId;
      }

      id = R.id.iv_new4;
      ImageView ivNew4 = ViewBindings.findChildViewById(rootView, id);
      if (ivNew4 == null) {
        break missingId;
      }

      id = R.id.tv_inter1;
      TextView tvInter1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInter1 == null) {
        break missingId;
      }

      id = R.id.tv_inter2;
      TextView tvInter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInter2 == null) {
        break missingId;
      }

      id = R.id.tv_inter3;
      TextView tvInter3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInter3 == null) {
        break missingId;
      }

      id = R.id.tv_inter4;
      TextView tvInter4 = ViewBindings.findChildViewById(rootView, id);
      if (tvInter4 == null) {
        break missingId;
      }

      id = R.id.tv_power1;
      TextView tvPower1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPower1 == null) {
        break missingId;
      }

      id = R.id.tv_power2;
      TextView tvPower2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPower2 == null) {
        break missingId;
      }

      id = R.id.tv_power3;
      TextView tvPower3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPower3 == null) {
        break missingId;
      }

      id = R.id.tv_power4;
      TextView tvPower4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPower4 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view.
      return new ViewFourPowerBinding(rootView, bgBottom, bgView, bottomBarrier, group2, group3,
          group4, ivNew1, ivNew2, ivNew3, ivNew4, tvInter1, tvInter2, tvInter3, tvInter4, tvPower1,
          tvPower2, tvPower3, tvPower4);
    }
    // Example: if bg_view is missing, id still holds R.id.bg_view, so the message gives that
    // view's full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
