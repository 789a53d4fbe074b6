/*
 * Binds the layout_roadbook_set_start layout, whose root must be a LinearLayout, to two TextViews
 * and an RTextView. inflate creates the views and passes the root to bind. bind looks up
 * tvGetLocation, tvNewLocation and tvSetStart in that order. It builds the binding only if all
 * three are found, and it throws naming the first one that is not.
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
import com.oblebex.rider.widget.RTextView;

public final class LayoutRoadbookSetStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGetLocation;

  @NonNull
  public final TextView tvNewLocation;

  @NonNull
  public final RTextView tvSetStart;

  private LayoutRoadbookSetStartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGetLocation, @NonNull TextView tvNewLocation,
      @NonNull RTextView tvSetStart) {
    this.rootView = rootView;
    this.tvGetLocation = tvGetLocation;
    this.tvNewLocation = tvNewLocation;
    this.tvSetStart = tvSetStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoadbookSetStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is returned unattached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoadbookSetStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand; attachToParent true requires a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_roadbook_set_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoadbookSetStartBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.tvGetLocation;
      TextView tvGetLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvGetLocation == null) {
        break missingId;
      }

      id = R.id.tvNewLocation;
      TextView tvNewLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLocation == null) {
        break missingId;
      }

      id = R.id.tvSetStart;
      // The variable's type drives the cast, so a view with this id that is not an RTextView
      // throws ClassCastException rather than reaching the null check.
      RTextView tvSetStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSetStart == null) {
        break missingId;
      }

      // Casting the root to LinearLayout only after all lookups means a root of another type fails
      // here with ClassCastException.
      return new LayoutRoadbookSetStartBinding((LinearLayout) rootView, tvGetLocation,
          tvNewLocation, tvSetStart);
    }
    // The failing id is turned into its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
