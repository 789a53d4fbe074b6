/*
 * Holds the gender setting layout: a ConstraintLayout root with two image views and two text
 * views, all found by id. Both inflate overloads end in bind, which checks the four ids in a fixed
 * order and throws if one is absent. Because bind casts the root, it must be a ConstraintLayout.
 * Callers then use the public fields for the views and getRoot for the container.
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

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class LayoutDeviceGenderSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBoy;

  @NonNull
  public final ImageView ivGirl;

  @NonNull
  public final RTextView tvBoy;

  @NonNull
  public final RTextView tvGirl;

  private LayoutDeviceGenderSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBoy, @NonNull ImageView ivGirl, @NonNull RTextView tvBoy,
      @NonNull RTextView tvGirl) {
    this.rootView = rootView;
    this.ivBoy = ivBoy;
    this.ivGirl = ivGirl;
    this.tvBoy = tvBoy;
    this.tvGirl = tvGirl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceGenderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached and gets no layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceGenderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false still lets a non-null parent supply layout parameters, while the
    // actual adding is left to the flag below.
    View root = inflater.inflate(R.layout.layout_device_gender_setting, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceGenderSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run iv_boy, iv_girl, tv_boy, tv_girl; with iv_girl and tv_boy both absent, the break
    // at iv_girl comes first, so the error names iv_girl.
    missingId: {
      id = R.id.iv_boy;
      ImageView ivBoy = ViewBindings.findChildViewById(rootView, id);
      if (ivBoy == null) {
        break missingId;
      }

      id = R.id.iv_girl;
      ImageView ivGirl = ViewBindings.findChildViewById(rootView, id);
      if (ivGirl == null) {
        break missingId;
      }

      id = R.id.tv_boy;
      RTextView tvBoy = ViewBindings.findChildViewById(rootView, id);
      if (tvBoy == null) {
        break missingId;
      }

      id = R.id.tv_girl;
      RTextView tvGirl = ViewBindings.findChildViewById(rootView, id);
      if (tvGirl == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException
      // before a binding is created.
      return new LayoutDeviceGenderSettingBinding((ConstraintLayout) rootView, ivBoy, ivGirl, tvBoy,
          tvGirl);
    }
    // id holds the failing lookup's value, and getResourceName turns it into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
