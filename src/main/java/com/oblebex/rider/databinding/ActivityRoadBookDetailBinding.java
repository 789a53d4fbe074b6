/*
 * Binds the road book detail layout to typed view references. inflate builds the view tree from
 * R.layout.activity_road_book_detail, and bind looks up 34 required children under that root, then
 * passes them with the root to the private constructor. Each reference is final and set once, so
 * callers read views straight from the public fields after a single inflate or bind call. If any
 * id has no match, bind throws before construction, so no instance ever holds a partial set of
 * views.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;
import com.oblebex.rider.widget.Toolbar;
import com.oblebex.rider.widget.chart.CustomLineChart;

/**
 * Holds the root plus one final field per required child. The constructor is private, so bind is
 * the only way to obtain an instance.
 */
public final class ActivityRoadBookDetailBinding implements ViewBinding {
  /**
   * This is the view bind received, exposed only through getRoot. The cast in bind means it is
   * always a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View KOMDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View carrotDivider;

  /**
   * The field is typed as the app's CustomLineChart. If the view under chartView is another class,
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomLineChart chartView;

  @NonNull
  public final View divider;

  /**
   * Guidelines are looked up like any other child. Removing one from the layout makes bind throw,
   * even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * This is the only field whose id, img_more, differs from the field name. If the view is absent,
   * the error message shows img_more.
   */
  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llScore;

  /**
   * The field is typed as plain View, so any widget under this id passes the lookup.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final FrameLayout mapViewContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView slopRecyclerView;

  @NonNull
  public final Toolbar topBar;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvAvgSlop;

  @NonNull
  public final TextView tvAvgSlopTitle;

  @NonNull
  public final TextView tvCarrotScore;

  @NonNull
  public final TextView tvCarrotTitle;

  @NonNull
  public final TextView tvCreateBy;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvKOMScore;

  @NonNull
  public final TextView tvKOMTitle;

  @NonNull
  public final TextView tvPRScore;

  @NonNull
  public final TextView tvPRTitle;

  @NonNull
  public final TextView tvRoadBookName;

  /**
   * The field is typed as the app's RTextView rather than TextView, so the view under tvSend must
   * be that class or a subclass.
   */
  @NonNull
  public final RTextView tvSend;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTotalClimb;

  @NonNull
  public final TextView tvTotalClimbTitle;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvTotalDistanceTitle;

  /**
   * Arguments are stored without checks because bind calls this only after every lookup returned
   * non-null.
   */
  private ActivityRoadBookDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View KOMDivider, @NonNull View bottomDivider, @NonNull View carrotDivider,
      @NonNull CustomLineChart chartView, @NonNull View divider, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull ImageView imgMore, @NonNull ImageView ivClose,
      @NonNull LinearLayout llScore, @NonNull View loadingView,
      @NonNull FrameLayout mapViewContainer, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView slopRecyclerView,
      @NonNull Toolbar topBar, @NonNull View topDivider, @NonNull TextView tvAvgSlop,
      @NonNull TextView tvAvgSlopTitle, @NonNull TextView tvCarrotScore,
      @NonNull TextView tvCarrotTitle, @NonNull TextView tvCreateBy, @NonNull TextView tvFavorite,
      @NonNull TextView tvKOMScore, @NonNull TextView tvKOMTitle, @NonNull TextView tvPRScore,
      @NonNull TextView tvPRTitle, @NonNull TextView tvRoadBookName, @NonNull RTextView tvSend,
      @NonNull TextView tvShare, @NonNull TextView tvTotalClimb, @NonNull TextView tvTotalClimbTitle,
      @NonNull TextView tvTotalDistance, @NonNull TextView tvTotalDistanceTitle) {
    this.rootView = rootView;
    this.KOMDivider = KOMDivider;
    this.bottomDivider = bottomDivider;
    this.carrotDivider = carrotDivider;
    this.chartView = chartView;
    this.divider = divider;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.imgMore = imgMore;
    this.ivClose = ivClose;
    this.llScore = llScore;
    this.loadingView = loadingView;
    this.mapViewContainer = mapViewContainer;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.slopRecyclerView = slopRecyclerView;
    this.topBar = topBar;
    this.topDivider = topDivider;
    this.tvAvgSlop = tvAvgSlop;
    this.tvAvgSlopTitle = tvAvgSlopTitle;
    this.tvCarrotScore = tvCarrotScore;
    this.tvCarrotTitle = tvCarrotTitle;
    this.tvCreateBy = tvCreateBy;
    this.tvFavorite = tvFavorite;
    this.tvKOMScore = tvKOMScore;
    this.tvKOMTitle = tvKOMTitle;
    this.tvPRScore = tvPRScore;
    this.tvPRTitle = tvPRTitle;
    this.tvRoadBookName = tvRoadBookName;
    this.tvSend = tvSend;
    this.tvShare = tvShare;
    this.tvTotalClimb = tvTotalClimb;
    this.tvTotalClimbTitle = tvTotalClimbTitle;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTotalDistanceTitle = tvTotalDistanceTitle;
  }

  /**
   * Returns the same root that bind received, already narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not added
   * anywhere; the caller must place it.
   */
  @NonNull
  public static ActivityRoadBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoadBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. With true, inflate would return
    // parent instead of the new root, and bind needs that root. Passing parent still lets the
    // inflater build layout params from it.
    View root = inflater.inflate(R.layout.activity_road_book_detail, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold all 34 ids, not only one made by inflate. rootView
   * must be a ConstraintLayout, but that is checked only at the cast after every lookup succeeds.
   */
  @NonNull
  public static ActivityRoadBookDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // This labeled block is not a loop: break missingId skips the return and falls through to the
    // error path. The String named missingId below legally reuses the name, because labels have
    // their own namespace.
    missingId: {
      id = R.id.KOMDivider;
      // findChildViewById searches rootView's descendants for the id. Ids are checked in a fixed
      // order, so when both KOMDivider and tvSend are missing, the error names KOMDivider.
      View KOMDivider = ViewBindings.findChildViewById(rootView, id);
      if (KOMDivider == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.carrotDivider;
      View carrotDivider = ViewBindings.findChildViewById(rootView, id);
      if (carrotDivider == null) {
        break missingId;
      }

      id = R.id.chartView;
      CustomLineChart chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llScore;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mapViewContainer;
      FrameLayout mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.slopRecyclerView;
      RecyclerView slopRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (slopRecyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      Toolbar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvAvgSlop;
      TextView tvAvgSlop = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSlop == null) {
        break missingId;
      }

      id = R.id.tvAvgSlopTitle;
      TextView tvAvgSlopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSlopTitle == null) {
        break missingId;
      }

      id = R.id.tvCarrotScore;
      TextView tvCarrotScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrotScore == null) {
        break missingId;
      }

      id = R.id.tvCarrotTitle;
      TextView tvCarrotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrotTitle == null) {
        break missingId;
      }

      id = R.id.tvCreateBy;
      TextView tvCreateBy = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateBy == null) {
        break missingId;
      }

      id = R.id.tvFavorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tvKOMScore;
      TextView tvKOMScore = ViewBindings.findChildViewById(rootView, id);
      if (tvKOMScore == null) {
        break missingId;
      }

      id = R.id.tvKOMTitle;
      TextView tvKOMTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKOMTitle == null) {
        break missingId;
      }

      id = R.id.tvPRScore;
      TextView tvPRScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPRScore == null) {
        break missingId;
      }

      id = R.id.tvPRTitle;
      TextView tvPRTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPRTitle == null) {
        break missingId;
      }

      id = R.id.tvRoadBookName;
      TextView tvRoadBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadBookName == null) {
        break missingId;
      }

      id = R.id.tvSend;
      RTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTotalClimb;
      TextView tvTotalClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalClimb == null) {
        break missingId;
      }

      id = R.id.tvTotalClimbTitle;
      TextView tvTotalClimbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalClimbTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalDistance;
      TextView tvTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      id = R.id.tvTotalDistanceTitle;
      TextView tvTotalDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistanceTitle == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null views of the declared types.
      return new ActivityRoadBookDetailBinding((ConstraintLayout) rootView, KOMDivider,
          bottomDivider, carrotDivider, chartView, divider, guideline1, guideline2, imgMore,
          ivClose, llScore, loadingView, mapViewContainer, recyclerView, scrollView, slopRecyclerView,
          topBar, topDivider, tvAvgSlop, tvAvgSlopTitle, tvCarrotScore, tvCarrotTitle, tvCreateBy,
          tvFavorite, tvKOMScore, tvKOMTitle, tvPRScore, tvPRTitle, tvRoadBookName, tvSend,
          tvShare, tvTotalClimb, tvTotalClimbTitle, tvTotalDistance, tvTotalDistanceTitle);
    }
    // getResourceName turns the failing id into a full name of the form package:id/entry, for
    // example one ending in id/tvSend when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
