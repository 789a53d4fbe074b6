/*
 * Collects the three views of activity_slop_list behind typed fields: a CustomLineChart, a
 * RecyclerView and the app's own Toolbar. bind finds them by ID in the order chart, list, toolbar,
 * and throws NullPointerException naming the first one absent. The inflate overloads create the
 * LinearLayout tree and delegate to bind.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.Toolbar;
import com.oblebex.rider.widget.chart.CustomLineChart;

/**
 * Binds activity_slop_list: slope chart above the slope list.
 */
public final class ActivitySlopListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomLineChart chartView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar topBar;

  private ActivitySlopListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomLineChart chartView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar topBar) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent, which is allowed here because
   * nothing is attached.
   */
  @NonNull
  public static ActivitySlopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_slop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById is generic, so each result is cast to its local variable's type:
   * CustomLineChart, RecyclerView or Toolbar. A view with the right ID but a different class fails
   * with ClassCastException rather than being skipped.
   */
  @NonNull
  public static ActivitySlopListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chartView;
      CustomLineChart chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      Toolbar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivitySlopListBinding((LinearLayout) rootView, chartView, recyclerView, topBar);
    }
    // id holds the ID whose lookup failed, so the message names that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
