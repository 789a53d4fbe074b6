/*
 * Binds the layout_roadbook_set_end layout to six child views: two ImageViews, a plain View, two
 * TextViews and an RTextView. Its root must be a ConstraintLayout. inflate creates the view tree
 * and passes it to bind. bind resolves each id in field order and calls the private constructor
 * only when all six are present. A missing id ends bind with a NullPointerException that names it.
 */
package com.oblebex.rider.databinding;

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

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class LayoutRoadbookSetEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBottomBg;

  @NonNull
  public final ImageView ivBottomEnd;

  /**
   * Declared as a plain View, so any view type under this id satisfies the lookup.
   */
  @NonNull
  public final View ivDivider;

  @NonNull
  public final TextView tvEndLocation;

  @NonNull
  public final RTextView tvSetEnd;

  @NonNull
  public final TextView tvStartLocation;

  private LayoutRoadbookSetEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBottomBg, @NonNull ImageView ivBottomEnd, @NonNull View ivDivider,
      @NonNull TextView tvEndLocation, @NonNull RTextView tvSetEnd,
      @NonNull TextView tvStartLocation) {
    this.rootView = rootView;
    this.ivBottomBg = ivBottomBg;
    this.ivBottomEnd = ivBottomEnd;
    this.ivDivider = ivDivider;
    this.tvEndLocation = tvEndLocation;
    this.tvSetEnd = tvSetEnd;
    this.tvStartLocation = tvStartLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoadbookSetEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoadbookSetEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only lets it supply layout parameters; attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_roadbook_set_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoadbookSetEndBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Each lookup is checked before the next one runs, so only the first absent id is ever
      // reported.
      id = R.id.ivBottomBg;
      ImageView ivBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBg == null) {
        break missingId;
      }

      id = R.id.ivBottomEnd;
      ImageView ivBottomEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomEnd == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      View ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.tvEndLocation;
      TextView tvEndLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEndLocation == null) {
        break missingId;
      }

      id = R.id.tvSetEnd;
      // The lookup's return type comes from the variable it is assigned to, so a view under this
      // id that is not an RTextView fails here with ClassCastException instead of returning null.
      RTextView tvSetEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvSetEnd == null) {
        break missingId;
      }

      id = R.id.tvStartLocation;
      TextView tvStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLocation == null) {
        break missingId;
      }

      // The root cast happens after every child is found, so a non-ConstraintLayout root is
      // reported as ClassCastException, not as a missing view.
      return new LayoutRoadbookSetEndBinding((ConstraintLayout) rootView, ivBottomBg, ivBottomEnd,
          ivDivider, tvEndLocation, tvSetEnd, tvStartLocation);
    }
    // getResourceName gives the package:type/entry form of the last id tried, which is the one
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
