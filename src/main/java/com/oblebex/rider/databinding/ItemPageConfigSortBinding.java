/*
 * Wraps the item_page_config_sort layout, whose root is a single ImageView, so callers get it as a
 * typed view. Both inflate overloads end in bind, which checks and casts the root. The private
 * root and the public ivLayout field refer to the same object.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oblebex.rider.R;

public final class ItemPageConfigSortBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivLayout;

  private ItemPageConfigSortBinding(@NonNull ImageView rootView, @NonNull ImageView ivLayout) {
    this.rootView = rootView;
    this.ivLayout = ivLayout;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageConfigSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageConfigSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout params, then adds the
    // view separately below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_page_config_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageConfigSortBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView ivLayout = (ImageView) rootView;

    return new ItemPageConfigSortBinding((ImageView) rootView, ivLayout);
  }
}
