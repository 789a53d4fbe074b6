/*
 * Holds typed references to the fragment_create_course_guide layout: a RelativeLayout root with
 * the imgGuide ImageView and the tvGuideTip TextView. The inflate overloads build the tree and
 * pass its root to bind. bind finds both children and throws on the first absent one, so the
 * public fields are never null.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class FragmentCreateCourseGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGuide;

  @NonNull
  public final TextView tvGuideTip;

  private FragmentCreateCourseGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgGuide, @NonNull TextView tvGuideTip) {
    this.rootView = rootView;
    this.imgGuide = imgGuide;
    this.tvGuideTip = tvGuideTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateCourseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateCourseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching set to false yields the layout root with LayoutParams typed
    // for that parent. attachToParent is then applied through addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_create_course_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateCourseGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_guide;
      ImageView imgGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgGuide == null) {
        break missingId;
      }

      id = R.id.tv_guide_tip;
      TextView tvGuideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTip == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new FragmentCreateCourseGuideBinding((RelativeLayout) rootView, imgGuide, tvGuideTip);
    }
    // With img_guide present but tv_guide_tip absent, id is R.id.tv_guide_tip and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
