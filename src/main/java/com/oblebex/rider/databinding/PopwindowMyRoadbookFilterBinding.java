/*
 * Wraps an inflated popwindow_my_roadbook_filter view, a LinearLayout holding the four filter
 * TextViews, so callers reach those views as fields. Both inflate overloads end in bind. bind
 * looks each view up by id, stops at the first one it cannot find, and only builds an instance
 * through the private constructor when all are present.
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
 * Binds popwindow_my_roadbook_filter: the four route filters.
 */
public final class PopwindowMyRoadbookFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvCreated;

  @NonNull
  public final TextView tvThirdApp;

  private PopwindowMyRoadbookFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAll,
      @NonNull TextView tvCollect, @NonNull TextView tvCreated, @NonNull TextView tvThirdApp) {
    this.rootView = rootView;
    this.tvAll = tvAll;
    this.tvCollect = tvCollect;
    this.tvCreated = tvCreated;
    this.tvThirdApp = tvThirdApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowMyRoadbookFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowMyRoadbookFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params, then attaches
    // by hand. Passing attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popwindow_my_roadbook_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowMyRoadbookFilterBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so after a break the message names the view that is missing. For
    // example, a layout without tvCollect gives "Missing required view with ID:
    // <package>:id/tvCollect".
    missingId: {
      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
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

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new PopwindowMyRoadbookFilterBinding((LinearLayout) rootView, tvAll, tvCollect,
          tvCreated, tvThirdApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
