/*
 * Turns the activity_login layout into an object with direct references to its views. inflate
 * builds the view tree, optionally adds it to a parent, then hands it to bind, which finds the
 * intro text, the other-phone-number text and the ExoPlayer PlayerView by id and keeps them with
 * the root.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.oblebex.rider.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLoginIntro;

  @NonNull
  public final TextView tvOtherPhoneNum;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout parameters without attaching the view.
    // The explicit addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLoginIntro, @NonNull TextView tvOtherPhoneNum,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.tvLoginIntro = tvLoginIntro;
    this.tvOtherPhoneNum = tvOtherPhoneNum;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so breaking out leaves it on the first missing view. If
    // tv_other_phone_num is absent, the message names that resource and videoView is never
    // searched.
    missingId: {
      id = R.id.tv_login_intro;
      TextView tvLoginIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginIntro == null) {
        break missingId;
      }

      id = R.id.tv_other_phone_num;
      TextView tvOtherPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPhoneNum == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, tvLoginIntro, tvOtherPhoneNum,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
