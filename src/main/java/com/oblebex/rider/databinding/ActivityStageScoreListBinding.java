/*
 * Holds typed references for activity_stage_score_list: a ScoreLineChart, a TabLayout, a pager,
 * the app's Toolbar and a ViewStub for an empty state. bind looks each view up by ID, empty stub
 * first, and builds the binding only when all five exist. Otherwise it throws NullPointerException
 * with the first missing ID's name. The inflate overloads create the LinearLayout tree and hand it
 * to bind.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.oblebex.rider.R;
import com.oblebex.rider.widget.Toolbar;
import com.oblebex.rider.widget.chart.ScoreLineChart;

/**
 * Binds activity_stage_score_list. emptyStub inflates view_empty_stage_score.
 */
public final class ActivityStageScoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * References the stub itself, not what it inflates. ViewStub.inflate replaces the stub in the
   * hierarchy, so after that call this field no longer points at a view in the tree, and the
   * inflated view must be taken from inflate's return value.
   */
  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final ScoreLineChart scoreChart;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityStageScoreListBinding(@NonNull LinearLayout rootView, @NonNull ViewStub emptyStub,
      @NonNull ScoreLineChart scoreChart, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.emptyStub = emptyStub;
    this.scoreChart = scoreChart;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStageScoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only provides layout parameters; with attachToParent
   * true, parent must be non-null for addView.
   */
  @NonNull
  public static ActivityStageScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stage_score_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStageScoreListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The stub is found by ID like any other view, which works only while it is still in the
      // tree, that is, before it has been inflated.
      id = R.id.emptyStub;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = R.id.scoreChart;
      ScoreLineChart scoreChart = ViewBindings.findChildViewById(rootView, id);
      if (scoreChart == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so each field of the result is non-null, as its
      // annotation states.
      return new ActivityStageScoreListBinding((LinearLayout) rootView, emptyStub, scoreChart,
          tabLayout, toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
