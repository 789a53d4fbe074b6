/*
 * Exposes typed references to the activity_page_config views: a back image, an indicator row, a
 * pager and a save button of the app's own RTextView type. bind finds each view by ID in
 * declaration order and builds the binding only when all four are present. Otherwise it throws
 * NullPointerException naming the first absent ID. The inflate overloads create the LinearLayout
 * tree and hand it to bind.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

/**
 * Binds activity_page_config: page indicator, pager and save button.
 */
public final class ActivityPageConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView btnSave;

  @NonNull
  public final ImageView imgBack;

  /**
   * Container for the page indicator; the binding only references it and adds no children.
   */
  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPageConfigBinding(@NonNull LinearLayout rootView, @NonNull RTextView btnSave,
      @NonNull ImageView imgBack, @NonNull LinearLayout llIndicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.imgBack = imgBack;
    this.llIndicator = llIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPageConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater lets parent supply layout parameters without attaching the root;
   * the explicit addView below attaches it only on request, and then parent must be non-null.
   */
  @NonNull
  public static ActivityPageConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_page_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPageConfigBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error path below, with id set to the
    // ID that was being searched.
    missingId: {
      id = R.id.btnSave;
      RTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llIndicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ActivityPageConfigBinding((LinearLayout) rootView, btnSave, imgBack, llIndicator,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
