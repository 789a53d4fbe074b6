/*
 * Binds the item_road_book_empty layout: a ConstraintLayout holding three Group helpers alongside
 * background, text, animation and RTextView children. inflate inflates the layout unattached,
 * optionally adds it to a parent, and hands the root to bind. bind requires all eleven children
 * and otherwise throws a NullPointerException naming the first missing id. Setting the visibility
 * of emptyView, loadingView or locationView applies to whatever views that Group references in the
 * layout. The binding itself holds only the references and keeps no state.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class ItemRoadBookEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final View bottomLine;

  /**
   * A Group, not a parent layout: changing its visibility or elevation updates the views it
   * references, but those views are not its children.
   */
  @NonNull
  public final Group emptyView;

  /**
   * A LottieAnimationView from the Lottie library despite the iv prefix; the element with this id
   * must be that class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final LottieAnimationView ivLoading;

  @NonNull
  public final Group loadingView;

  @NonNull
  public final Group locationView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * tvLoading and tvSetting are RTextView, so the matching layout elements must be RTextView or a
   * subclass for bind's typed assignment to succeed.
   */
  @NonNull
  public final RTextView tvLoading;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationDesc;

  @NonNull
  public final RTextView tvSetting;

  /**
   * Private, so instances come only from a fully successful bind. The argument order must match
   * bind's constructor call, because several parameters share the View, Group, TextView and
   * RTextView types and a swap would still compile.
   */
  private ItemRoadBookEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull View bottomLine, @NonNull Group emptyView,
      @NonNull LottieAnimationView ivLoading, @NonNull Group loadingView,
      @NonNull Group locationView, @NonNull TextView tvEmpty, @NonNull RTextView tvLoading,
      @NonNull TextView tvLocation, @NonNull TextView tvLocationDesc,
      @NonNull RTextView tvSetting) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomLine = bottomLine;
    this.emptyView = emptyView;
    this.ivLoading = ivLoading;
    this.loadingView = loadingView;
    this.locationView = locationView;
    this.tvEmpty = tvEmpty;
    this.tvLoading = tvLoading;
    this.tvLocation = tvLocation;
    this.tvLocationDesc = tvLocationDesc;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoadBookEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the layout root is returned, then adds it with addView only when
   * attachToParent is true; that path requires a non-null parent.
   */
  @NonNull
  public static ItemRoadBookEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_road_book_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoadBookEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bgView and bottomLine are checked first, so a layout missing both reports bgView. Each
      // later id is likewise recorded before its lookup, so after a break id names the first
      // absent child.
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.emptyView;
      Group emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      LottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.loadingView;
      Group loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.locationView;
      Group locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      RTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationDesc;
      TextView tvLocationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDesc == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      RTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast to ConstraintLayout throws a
      // ClassCastException if the root element is another class.
      return new ItemRoadBookEmptyBinding((ConstraintLayout) rootView, bgView, bottomLine, emptyView,
          ivLoading, loadingView, locationView, tvEmpty, tvLoading, tvLocation, tvLocationDesc,
          tvSetting);
    }
    // Builds the message from the id's full resource name; this lookup happens only on the failure
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
