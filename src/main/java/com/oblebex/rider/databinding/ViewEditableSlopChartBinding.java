/*
 * Binds the LineChart and RangeSelector that view_editable_slop_chart adds to a caller's
 * ViewGroup. The only inflate overload requires a parent and always attaches to it, and bind then
 * searches that parent. The binding's root is therefore the caller's own container, not a view of
 * this layout.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.RangeSelector;

/**
 * Binding for a merge layout: the children go straight into the caller's parent, which
 * serves as the root.
 */
public final class ViewEditableSlopChartBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RangeSelector selector;

  private ViewEditableSlopChartBinding(@NonNull View rootView, @NonNull LineChart lineChart,
      @NonNull RangeSelector selector) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.selector = selector;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditableSlopChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.selector;
      RangeSelector selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // No cast is needed because the root may be any View, here the parent given to inflate.
      return new ViewEditableSlopChartBinding((View) rootView, lineChart, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEditableSlopChartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop Java callers from passing null, so this check fails early with
    // a clear message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the merged children
    // directly to parent.
    inflater.inflate(R.layout.view_editable_slop_chart, parent);
    return bind(parent);
  }
}
