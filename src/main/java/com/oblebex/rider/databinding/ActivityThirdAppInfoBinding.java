/*
 * Gives typed access to activity_third_app_info: a back image, a TextView named tvUnbind and an
 * empty FrameLayout container. bind finds the container, the image and the text by ID in that
 * order, and throws NullPointerException naming the first missing one. The inflate overloads
 * create the LinearLayout tree and hand it to bind.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

/**
 * Binds activity_third_app_info: the list fragment goes into fragmentContainer.
 */
public final class ActivityThirdAppInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding puts nothing in this container, so whatever fills it is added by the binding's
   * user through this reference.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvUnbind;

  private ActivityThirdAppInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivBack,
      @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ivBack = ivBack;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off, then attaches through addView only when asked, which requires a
   * non-null parent.
   */
  @NonNull
  public static ActivityThirdAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_third_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs all three IDs under rootView; the first lookup returning null ends the search and leads
   * to the NullPointerException below.
   */
  @NonNull
  public static ActivityThirdAppInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvUnbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      return new ActivityThirdAppInfoBinding((LinearLayout) rootView, fragmentContainer, ivBack,
          tvUnbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
