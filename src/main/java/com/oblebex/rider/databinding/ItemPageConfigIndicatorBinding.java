/*
 * Wraps the item_page_config_indicator layout, whose root is itself a TextView, so no child lookup
 * is needed. bind casts the root and stores it twice, once as the root and once as tvIndicator.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oblebex.rider.R;

public final class ItemPageConfigIndicatorBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvIndicator;

  private ItemPageConfigIndicatorBinding(@NonNull TextView rootView,
      @NonNull TextView tvIndicator) {
    this.rootView = rootView;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageConfigIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageConfigIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_page_config_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageConfigIndicatorBinding bind(@NonNull View rootView) {
    // With no child lookup, this null check is the only explicit failure; a root that is not a
    // TextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvIndicator and rootView end up as the same TextView object.
    TextView tvIndicator = (TextView) rootView;

    return new ItemPageConfigIndicatorBinding((TextView) rootView, tvIndicator);
  }
}
