/*
 * Binds a pull-to-refresh header layout made of a LinearLayout root and three children: a
 * FrameLayout, an ImageView and a LottieAnimationView. Inflation always goes through bind. bind
 * resolves the children one at a time in a fixed order and stops at the first one it cannot find.
 * Only when all three are found does it call the constructor, so every field of a returned
 * instance is set and non-null.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.R;

public final class HomeRefreshLottieHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bgParent;

  @NonNull
  public final ImageView imgCircleBg;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public static HomeRefreshLottieHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRefreshLottieHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root. That root is what
    // bind casts and searches.
    View root = inflater.inflate(R.layout.home_refresh_lottie_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private HomeRefreshLottieHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bgParent, @NonNull ImageView imgCircleBg,
      @NonNull LottieAnimationView loadingLottie) {
    this.rootView = rootView;
    this.bgParent = bgParent;
    this.imgCircleBg = imgCircleBg;
    this.loadingLottie = loadingLottie;
  }

  @NonNull
  public static HomeRefreshLottieHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // Lookup order decides which ID gets reported. For example, if img_circle_bg and
    // loading_lottie are both absent, the search stops at img_circle_bg and loading_lottie is
    // never checked.
    missingId: {
      id = R.id.bg_parent;
      FrameLayout bgParent = ViewBindings.findChildViewById(rootView, id);
      if (bgParent == null) {
        break missingId;
      }

      id = R.id.img_circle_bg;
      ImageView imgCircleBg = ViewBindings.findChildViewById(rootView, id);
      if (imgCircleBg == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      // The generic lookup returns whatever view has this ID. If that view is not a
      // LottieAnimationView, the assignment throws ClassCastException and not the
      // NullPointerException below.
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      return new HomeRefreshLottieHeaderBinding((LinearLayout) rootView, bgParent, imgCircleBg,
          loadingLottie);
    }
    // getResourceName turns the integer ID into a package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
