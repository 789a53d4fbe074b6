/*
 * Binds the fragment_m5_other_setting layout, a LinearLayout root holding two views found by id.
 * Each view is wrapped in its own binding class through that class's bind, so the fields expose
 * nested bindings rather than raw views. inflate builds the tree and calls bind, which throws
 * naming the first missing id.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class FragmentM5OtherSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * baseSetting and extraSetting are bindings, not views; their inner views are reached through
   * them, and each wraps the view found under base_setting or extra_setting.
   */
  @NonNull
  public final LayoutM5OtherSettingBaseBinding baseSetting;

  @NonNull
  public final LayoutM5OtherSettingExtraBinding extraSetting;

  private FragmentM5OtherSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutM5OtherSettingBaseBinding baseSetting,
      @NonNull LayoutM5OtherSettingExtraBinding extraSetting) {
    this.rootView = rootView;
    this.baseSetting = baseSetting;
    this.extraSetting = extraSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentM5OtherSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentM5OtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_m5_other_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentM5OtherSettingBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.base_setting;
      View baseSetting = ViewBindings.findChildViewById(rootView, id);
      if (baseSetting == null) {
        break missingId;
      }
      // The nested bind runs before extra_setting is looked up, so anything it throws surfaces
      // first, even if extra_setting is also missing.
      LayoutM5OtherSettingBaseBinding binding_baseSetting = LayoutM5OtherSettingBaseBinding.bind(baseSetting);

      id = R.id.extra_setting;
      View extraSetting = ViewBindings.findChildViewById(rootView, id);
      if (extraSetting == null) {
        break missingId;
      }
      LayoutM5OtherSettingExtraBinding binding_extraSetting = LayoutM5OtherSettingExtraBinding.bind(extraSetting);

      // rootView must be a LinearLayout, or this cast throws ClassCastException after both nested
      // bindings are built.
      return new FragmentM5OtherSettingBinding((LinearLayout) rootView, binding_baseSetting,
          binding_extraSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
