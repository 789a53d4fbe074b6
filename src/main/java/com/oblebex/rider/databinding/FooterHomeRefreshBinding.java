/*
 * Binds the footer_home_refresh layout by inflating it straight into a caller-supplied container,
 * then reads ivArrow, ivLoading and tvName out of that container. There is no parentless inflate
 * overload. The root held here is the parent itself, kept as a plain View, so getRoot returns the
 * container and not a newly inflated view.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class FooterHomeRefreshBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvName;

  private FooterHomeRefreshBinding(@NonNull View rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivLoading, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivLoading = ivLoading;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterHomeRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs before inflating, so a null parent fails here, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent. Its return value is dropped
    // because bind searches parent directly.
    inflater.inflate(R.layout.footer_home_refresh, parent);
    return bind(parent);
  }

  @NonNull
  public static FooterHomeRefreshBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any container type can hold this footer.
      return new FooterHomeRefreshBinding(rootView, ivArrow, ivLoading, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
