/*
 * Holds typed references to the views of the chart roadbook marker layout, whose root is a
 * ShadowLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an existing root to bind, and both paths end in bind. bind looks up the five required children
 * by ID and either builds the holder or throws. The references are final and set once in the
 * private constructor, so a holder always has every child or is never created.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.lihang.ShadowLayout;

public final class ChartRoadbookMarkerViewBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references
   * rather than to one widget.
   */
  @NonNull
  public final Group groupElevation;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private ChartRoadbookMarkerViewBinding(@NonNull ShadowLayout rootView,
      @NonNull Group groupElevation, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.groupElevation = groupElevation;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartRoadbookMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so parent only supplies layout parameters, then adds the view
   * itself when attachToParent is true; a null parent with attachToParent true makes addView throw
   * NullPointerException.
   */
  @NonNull
  public static ChartRoadbookMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_roadbook_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartRoadbookMarkerViewBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the first missing view; lookup
    // order is groupElevation, tvDesc1, tvDesc2, tvTitle1, tvTitle2.
    int id;
    missingId: {
      id = R.id.groupElevation;
      Group groupElevation = ViewBindings.findChildViewById(rootView, id);
      if (groupElevation == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ShadowLayout, even
      // when all five children were found.
      return new ChartRoadbookMarkerViewBinding((ShadowLayout) rootView, groupElevation, tvDesc1,
          tvDesc2, tvTitle1, tvTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
