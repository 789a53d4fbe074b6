/*
 * Binds item_page_config, whose only bound view is the FrameLayout root itself. bind performs no
 * child lookup and stores that one view twice.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oblebex.rider.R;

public final class ItemPageConfigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout calendarView;

  @NonNull
  public static ItemPageConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_page_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ItemPageConfigBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout calendarView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
  }

  @NonNull
  public static ItemPageConfigBinding bind(@NonNull View rootView) {
    // The argument is checked directly because no child lookup follows. A null root throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // calendarView is the root cast to FrameLayout, so calendarView and getRoot() return the same
    // object. A root of another type throws ClassCastException here.
    FrameLayout calendarView = (FrameLayout) rootView;

    return new ItemPageConfigBinding((FrameLayout) rootView, calendarView);
  }
}
