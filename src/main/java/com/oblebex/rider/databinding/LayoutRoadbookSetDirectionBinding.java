/*
 * Gives typed, non-null references to the twenty children of the layout_roadbook_set_direction
 * layout, among them text views for start, end and way-point locations and totals, image and
 * divider views, one Guideline and two Group helpers. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up each child by id in field order and stops at the first
 * one that is absent. On success it passes the views, in a fixed argument order, to the private
 * constructor; on failure it throws NullPointerException naming the missing id. Callers then use
 * getRoot for the container and the public fields for the children.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

/**
 * A view binding for {@link android.view.View} to access its child views without
 * the need to use {@link android.view.View#findViewById(int)}.
 */
@SuppressWarnings("NullableProblems")
public final class LayoutRoadbookSetDirectionBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot; it is the same object bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline is a ConstraintLayout positioning helper, but it is looked up and required like
     * any other child, so a layout without it fails bind.
     */
    @NonNull
    public final Guideline closeGuide1;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so this field
     * and wayPointLocationView show or hide whole sets of views at once.
     */
    @NonNull
    public final Group closeWayPointCountView;

    /**
     * ivCloseBg, ivCloseDivider1 and ivCloseWayPointDivider are typed as plain View, so only the
     * base View API is available for them.
     */
    @NonNull
    public final View ivCloseBg;

    @NonNull
    public final ImageView ivCloseBottomBg;

    @NonNull
    public final View ivCloseDivider1;

    @NonNull
    public final ImageView ivCloseEnd;

    @NonNull
    public final ImageView ivCloseMenu;

    @NonNull
    public final ImageView ivCloseReverse;

    @NonNull
    public final ImageView ivCloseTopBg;

    @NonNull
    public final ImageView ivCloseWayPointAddBg;

    @NonNull
    public final View ivCloseWayPointDivider;

    @NonNull
    public final TextView tvCloseEndLocation;

    @NonNull
    public final TextView tvCloseStartLocation;

    @NonNull
    public final TextView tvCloseWayPointCount;

    @NonNull
    public final TextView tvCloseWayPointLocation;

    @NonNull
    public final TextView tvTotalClimb;

    @NonNull
    public final TextView tvTotalClimbTitle;

    @NonNull
    public final TextView tvTotalDistance;

    @NonNull
    public final TextView tvTotalDistanceTitle;

    /**
     * Last field and last lookup in bind, so it is checked only when the nineteen children before
     * it were all found.
     */
    @NonNull
    public final Group wayPointLocationView;

    /**
     * Delegates with a null parent and no attachment; the caller must add getRoot to a container
     * itself.
     */
    @NonNull
    public static LayoutRoadbookSetDirectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRoadbookSetDirectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root that bind needs, while a non-null
        // parent still supplies its layout parameters.
        View root = inflater.inflate(R.layout.layout_roadbook_set_direction, parent, false);
        if (attachToParent) {
            // Only when attachToParent is true; a null parent here throws NullPointerException and
            // bind is never called.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so only bind can create an instance, and only after its checks. Many parameters
     * share a type, so a swapped pair in the call from bind would still compile; the argument
     * order there must match this parameter list exactly.
     */
    private LayoutRoadbookSetDirectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline closeGuide1, @NonNull Group closeWayPointCountView,
            @NonNull View ivCloseBg, @NonNull ImageView ivCloseBottomBg,
            @NonNull View ivCloseDivider1, @NonNull ImageView ivCloseEnd,
            @NonNull ImageView ivCloseMenu, @NonNull ImageView ivCloseReverse,
            @NonNull ImageView ivCloseTopBg, @NonNull ImageView ivCloseWayPointAddBg,
            @NonNull View ivCloseWayPointDivider, @NonNull TextView tvCloseEndLocation,
            @NonNull TextView tvCloseStartLocation, @NonNull TextView tvCloseWayPointCount,
            @NonNull TextView tvCloseWayPointLocation, @NonNull TextView tvTotalClimb,
            @NonNull TextView tvTotalClimbTitle, @NonNull TextView tvTotalDistance,
            @NonNull TextView tvTotalDistanceTitle, @NonNull Group wayPointLocationView) {
        this.rootView = rootView;
        this.closeGuide1 = closeGuide1;
        this.closeWayPointCountView = closeWayPointCountView;
        this.ivCloseBg = ivCloseBg;
        this.ivCloseBottomBg = ivCloseBottomBg;
        this.ivCloseDivider1 = ivCloseDivider1;
        this.ivCloseEnd = ivCloseEnd;
        this.ivCloseMenu = ivCloseMenu;
        this.ivCloseReverse = ivCloseReverse;
        this.ivCloseTopBg = ivCloseTopBg;
        this.ivCloseWayPointAddBg = ivCloseWayPointAddBg;
        this.ivCloseWayPointDivider = ivCloseWayPointDivider;
        this.tvCloseEndLocation = tvCloseEndLocation;
        this.tvCloseStartLocation = tvCloseStartLocation;
        this.tvCloseWayPointCount = tvCloseWayPointCount;
        this.tvCloseWayPointLocation = tvCloseWayPointLocation;
        this.tvTotalClimb = tvTotalClimb;
        this.tvTotalClimbTitle = tvTotalClimbTitle;
        this.tvTotalDistance = tvTotalDistance;
        this.tvTotalDistanceTitle = tvTotalDistanceTitle;
        this.wayPointLocationView = wayPointLocationView;
    }

    @NonNull
    public static LayoutRoadbookSetDirectionBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A break out of this labeled block jumps to the error path with id holding the id whose
        // lookup returned null. For example, if tvCloseWayPointCount is absent, the thirteen
        // lookups before it succeed, id is R.id.tvCloseWayPointCount at the break, and the six
        // later children are never searched.
        missingId: {
            id = R.id.closeGuide1;
            // ViewBindings.findChildViewById searches below rootView, not rootView itself, and
            // returns null on no match; assigning the result to a Guideline local throws
            // ClassCastException if the view has another type.
            Guideline closeGuide1 = ViewBindings.findChildViewById(rootView, id);
            if (closeGuide1 == null) {
                break missingId;
            }

            id = R.id.closeWayPointCountView;
            // Group helpers are found by id like ordinary views; the lookup fails the same way if
            // the layout lacks one.
            Group closeWayPointCountView = ViewBindings.findChildViewById(rootView, id);
            if (closeWayPointCountView == null) {
                break missingId;
            }

            id = R.id.ivCloseBg;
            View ivCloseBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseBg == null) {
                break missingId;
            }

            id = R.id.ivCloseBottomBg;
            ImageView ivCloseBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseBottomBg == null) {
                break missingId;
            }

            id = R.id.ivCloseDivider1;
            View ivCloseDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDivider1 == null) {
                break missingId;
            }

            id = R.id.ivCloseEnd;
            ImageView ivCloseEnd = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseEnd == null) {
                break missingId;
            }

            id = R.id.ivCloseMenu;
            ImageView ivCloseMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseMenu == null) {
                break missingId;
            }

            id = R.id.ivCloseReverse;
            ImageView ivCloseReverse = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseReverse == null) {
                break missingId;
            }

            id = R.id.ivCloseTopBg;
            ImageView ivCloseTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseTopBg == null) {
                break missingId;
            }

            id = R.id.ivCloseWayPointAddBg;
            ImageView ivCloseWayPointAddBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseWayPointAddBg == null) {
                break missingId;
            }

            id = R.id.ivCloseWayPointDivider;
            View ivCloseWayPointDivider = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseWayPointDivider == null) {
                break missingId;
            }

            id = R.id.tvCloseEndLocation;
            TextView tvCloseEndLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseEndLocation == null) {
                break missingId;
            }

            id = R.id.tvCloseStartLocation;
            TextView tvCloseStartLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseStartLocation == null) {
                break missingId;
            }

            id = R.id.tvCloseWayPointCount;
            TextView tvCloseWayPointCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseWayPointCount == null) {
                break missingId;
            }

            id = R.id.tvCloseWayPointLocation;
            TextView tvCloseWayPointLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseWayPointLocation == null) {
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

            id = R.id.wayPointLocationView;
            Group wayPointLocationView = ViewBindings.findChildViewById(rootView, id);
            if (wayPointLocationView == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded; the cast throws ClassCastException
            // if the root is not a ConstraintLayout, and the argument order must follow the
            // constructor's parameters.
            return new LayoutRoadbookSetDirectionBinding((ConstraintLayout) rootView, closeGuide1,
                    closeWayPointCountView, ivCloseBg, ivCloseBottomBg, ivCloseDivider1,
                    ivCloseEnd, ivCloseMenu, ivCloseReverse, ivCloseTopBg, ivCloseWayPointAddBg,
                    ivCloseWayPointDivider, tvCloseEndLocation, tvCloseStartLocation,
                    tvCloseWayPointCount, tvCloseWayPointLocation, tvTotalClimb, tvTotalClimbTitle,
                    tvTotalDistance, tvTotalDistanceTitle, wayPointLocationView);
        }
        // getResourceName turns the numeric id into its full resource name, so the error names the
        // view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing in bind catches this exception, so it propagates to whoever called bind or
        // either inflate overload.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
