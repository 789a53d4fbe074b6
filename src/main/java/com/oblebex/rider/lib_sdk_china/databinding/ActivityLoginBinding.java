/*
 * Creates a typed binding for the login screen layout: a ConstraintLayout holding two images, a
 * text view and a video PlayerView. inflate builds the layout detached, attaches it to the parent
 * only on request, and then calls bind. bind looks up the four children in a fixed order and
 * throws on the first one that is absent, naming its id. Each field of a returned binding holds a
 * found view.
 */
package com.oblebex.rider.lib_sdk_china.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.lib_sdk_china.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvOtherPhoneNum;

  /**
   * Typed as the ExoPlayer UI PlayerView. A view with the videoView id but a different class would
   * fail the implicit cast inside bind.
   */
  @NonNull
  public final PlayerView videoView;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBg,
      @NonNull ImageView imgLogo, @NonNull TextView tvOtherPhoneNum,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgLogo = imgLogo;
    this.tvOtherPhoneNum = tvOtherPhoneNum;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached while still passing the parent keeps the root's layout params and makes
    // this call return the layout root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order fixes which id is reported. If img_bg and videoView are both absent, the
      // message names img_bg.
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tv_other_phone_num;
      TextView tvOtherPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPhoneNum == null) {
        break missingId;
      }

      id = R.id.videoView;
      // findChildViewById is generic, so the cast to PlayerView is inserted at this assignment. A
      // wrong view class throws ClassCastException instead of returning null.
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout whose root is any other class fails here.
      return new ActivityLoginBinding((ConstraintLayout) rootView, imgBg, imgLogo, tvOtherPhoneNum,
          videoView);
    }
    // Reached only through a break, so id still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
