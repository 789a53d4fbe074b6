/*
 * Gives typed access to the three filter TextViews in popwindow_my_stage_filter, whose root is a
 * LinearLayout. inflate creates the view and hands it to bind. bind checks each id in turn and
 * throws a NullPointerException naming the first one absent, so a returned binding never has a
 * null field.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

/**
 * Binds popwindow_my_stage_filter: the three stage filters.
 */
public final class PopwindowMyStageFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCreated;

  @NonNull
  public final TextView tvThirdApp;

  private PopwindowMyStageFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAll,
      @NonNull TextView tvCreated, @NonNull TextView tvThirdApp) {
    this.rootView = rootView;
    this.tvAll = tvAll;
    this.tvCreated = tvCreated;
    this.tvThirdApp = tvThirdApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowMyStageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowMyStageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params here. Attaching happens in the next step, which
    // dereferences parent, so attaching requires a parent.
    View root = inflater.inflate(R.layout.popwindow_my_stage_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowMyStageFilterBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and lands on the error path, with id still set to the view
    // that was not found.
    missingId: {
      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvCreated;
      TextView tvCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvCreated == null) {
        break missingId;
      }

      id = R.id.tvThirdApp;
      TextView tvThirdApp = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdApp == null) {
        break missingId;
      }

      // rootView must itself be the LinearLayout root of this layout, or the cast fails.
      return new PopwindowMyStageFilterBinding((LinearLayout) rootView, tvAll, tvCreated,
          tvThirdApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
