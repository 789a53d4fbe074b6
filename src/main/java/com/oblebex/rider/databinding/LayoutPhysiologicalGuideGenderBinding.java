/*
 * Gives typed, non-null references to the children of the layout_physiological_guide_gender
 * layout, including a pair of image views, a pair of plain views and a pair of labels for each of
 * two choices. The inflate overloads inflate the layout and hand its root to bind. bind resolves
 * twelve children by id in a fixed order and either builds an immutable instance around them or
 * throws NullPointerException naming the first id it could not find. The root stays reachable only
 * through getRoot.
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

/**
 * A view binding for {@link android.view.View} to access its child views without
 * the need to use {@link android.view.View#findViewById(int)}.
 */
@SuppressWarnings("NullableProblems")
public final class LayoutPhysiologicalGuideGenderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView actionBtn;

    @NonNull
    public final ImageView imgBoy;

    @NonNull
    public final ImageView imgGirl;

    /**
     * The three indicators are typed as plain View, so callers get only the base View API for
     * them.
     */
    @NonNull
    public final View indicator1;

    @NonNull
    public final View indicator2;

    @NonNull
    public final View indicator3;

    /**
     * ivBoy and ivGirl are plain View while imgBoy and imgGirl are ImageView, so only the img pair
     * expose image APIs.
     */
    @NonNull
    public final View ivBoy;

    @NonNull
    public final View ivGirl;

    /**
     * The found view is assigned to an RTextView local in bind, so a layout child of another class
     * fails there with ClassCastException rather than as a missing view.
     */
    @NonNull
    public final RTextView tvBoy;

    @NonNull
    public final RTextView tvGirl;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    /**
     * Shortcut for an unattached inflation; the returned root has no parent until the caller adds
     * it.
     */
    @NonNull
    public static LayoutPhysiologicalGuideGenderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPhysiologicalGuideGenderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned view is the layout root that bind expects;
        // attaching, if asked for, happens on the next lines.
        View root = inflater.inflate(R.layout.layout_physiological_guide_gender, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private LayoutPhysiologicalGuideGenderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView actionBtn, @NonNull ImageView imgBoy, @NonNull ImageView imgGirl,
            @NonNull View indicator1, @NonNull View indicator2, @NonNull View indicator3,
            @NonNull View ivBoy, @NonNull View ivGirl, @NonNull RTextView tvBoy,
            @NonNull RTextView tvGirl, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.actionBtn = actionBtn;
        this.imgBoy = imgBoy;
        this.imgGirl = imgGirl;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.indicator3 = indicator3;
        this.ivBoy = ivBoy;
        this.ivGirl = ivGirl;
        this.tvBoy = tvBoy;
        this.tvGirl = tvGirl;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static LayoutPhysiologicalGuideGenderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Labeled block: any null lookup breaks out with id set to that lookup's id, skipping the
        // later ones. For example, if img_girl is absent, action_btn and img_boy are found, id is
        // R.id.img_girl at the break, and the nine later children are never searched.
        missingId: {
            id = R.id.action_btn;
            // ViewBindings.findChildViewById searches below rootView, not rootView itself, and
            // returns null when nothing matches.
            ImageView actionBtn = ViewBindings.findChildViewById(rootView, id);
            if (actionBtn == null) {
                break missingId;
            }

            id = R.id.img_boy;
            ImageView imgBoy = ViewBindings.findChildViewById(rootView, id);
            if (imgBoy == null) {
                break missingId;
            }

            id = R.id.img_girl;
            ImageView imgGirl = ViewBindings.findChildViewById(rootView, id);
            if (imgGirl == null) {
                break missingId;
            }

            id = R.id.indicator1;
            View indicator1 = ViewBindings.findChildViewById(rootView, id);
            if (indicator1 == null) {
                break missingId;
            }

            id = R.id.indicator2;
            View indicator2 = ViewBindings.findChildViewById(rootView, id);
            if (indicator2 == null) {
                break missingId;
            }

            id = R.id.indicator3;
            View indicator3 = ViewBindings.findChildViewById(rootView, id);
            if (indicator3 == null) {
                break missingId;
            }

            id = R.id.iv_boy;
            View ivBoy = ViewBindings.findChildViewById(rootView, id);
            if (ivBoy == null) {
                break missingId;
            }

            id = R.id.iv_girl;
            View ivGirl = ViewBindings.findChildViewById(rootView, id);
            if (ivGirl == null) {
                break missingId;
            }

            id = R.id.tv_boy;
            RTextView tvBoy = ViewBindings.findChildViewById(rootView, id);
            if (tvBoy == null) {
                break missingId;
            }

            id = R.id.tv_girl;
            RTextView tvGirl = ViewBindings.findChildViewById(rootView, id);
            if (tvGirl == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all twelve children were found; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new LayoutPhysiologicalGuideGenderBinding((ConstraintLayout) rootView, actionBtn,
                    imgBoy, imgGirl, indicator1, indicator2, indicator3, ivBoy, ivGirl, tvBoy,
                    tvGirl, tvTips, tvTitle);
        }
        // Builds the message from the full resource name of whichever id was last assigned, which
        // is always the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
