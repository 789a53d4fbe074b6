/*
 * Holds typed references to the views of the dialog_page_config layout: an ImageView, a TabLayout,
 * a ViewPager2, an RTextView and two plain View children. Both inflate overloads end in bind. bind
 * looks up every view once and either returns a complete binding or throws, so no field is ever
 * null. The private constructor leaves these static methods as the only way to build one, and
 * getRoot returns the ConstraintLayout that bind received.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;
import com.google.android.material.tabs.TabLayout;

public final class DialogPageConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View rgBgView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RTextView tvConfirm;

  @NonNull
  public final ViewPager2 viewPager;

  private DialogPageConfigBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView ivClose, @NonNull View rgBgView, @NonNull TabLayout tabLayout,
      @NonNull RTextView tvConfirm, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivClose = ivClose;
    this.rgBgView = rgBgView;
    this.tabLayout = tabLayout;
    this.tvConfirm = tvConfirm;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPageConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPageConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because with true the inflater returns the parent
    // instead of the layout root that bind needs. The parent is still given so that layout params
    // for the root are generated from it.
    View root = inflater.inflate(R.layout.dialog_page_config, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPageConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rgBgView;
      View rgBgView = ViewBindings.findChildViewById(rootView, id);
      if (rgBgView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      RTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new DialogPageConfigBinding((ConstraintLayout) rootView, bgView, ivClose, rgBgView,
          tabLayout, tvConfirm, viewPager);
    }
    // Example: if bgView is found but ivClose is missing, id still holds R.id.ivClose. The message
    // then ends with that ID's package:type/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
