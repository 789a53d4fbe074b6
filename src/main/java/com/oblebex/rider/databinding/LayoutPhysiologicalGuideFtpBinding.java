/*
 * Gives typed, non-null references to the children of the layout_physiological_guide_ftp layout,
 * so callers avoid repeated id lookups. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up each required child by id in a fixed order and stops at the first
 * one that is absent. If all ten are found, it wraps them and the root in a new immutable
 * instance; otherwise it throws NullPointerException naming the missing id.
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
import com.oblebex.rider.widget.RulerView;

/**
 * A view binding for {@link android.view.View} to access its child views without
 * the need to use {@link android.view.View#findViewById(int)}.
 */
@SuppressWarnings("NullableProblems")
public final class LayoutPhysiologicalGuideFtpBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; bind casts the passed view to ConstraintLayout, so
     * any other root type fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is final and set once in the constructor, which bind reaches only after
     * every lookup returned a non-null view; that is what the NonNull annotations rely on.
     */
    @NonNull
    public final ImageView actionBtn;

    @NonNull
    public final View indicator1;

    @NonNull
    public final View indicator2;

    @NonNull
    public final View indicator3;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final RulerView rulerView;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvValue;

    /**
     * Inflates with no parent and no attachment, so the caller must add getRoot to a container
     * itself.
     */
    @NonNull
    public static LayoutPhysiologicalGuideFtpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPhysiologicalGuideFtpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The last argument is always false, so inflate returns the layout's own root rather than
        // the parent; a non-null parent still supplies layout parameters for that root.
        View root = inflater.inflate(R.layout.layout_physiological_guide_ftp, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; with a null parent this call throws
            // NullPointerException before bind is reached.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private LayoutPhysiologicalGuideFtpBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView actionBtn, @NonNull View indicator1, @NonNull View indicator2,
            @NonNull View indicator3, @NonNull ImageView ivIcon, @NonNull RulerView rulerView,
            @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.actionBtn = actionBtn;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.indicator3 = indicator3;
        this.ivIcon = ivIcon;
        this.rulerView = rulerView;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    @NonNull
    public static LayoutPhysiologicalGuideFtpBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A break skips the remaining lookups and the return, and lands on the error path with id
        // still holding the failed lookup's id. For example, if tv_unit is absent, the eight
        // lookups before it succeed, id is R.id.tv_unit at the break, and tv_value is never
        // searched.
        missingId: {
            id = R.id.action_btn;
            ImageView actionBtn = ViewBindings.findChildViewById(rootView, id);
            if (actionBtn == null) {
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

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ruler_view;
            RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
            if (rulerView == null) {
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

            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // The cast runs only after all ten children are found; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new LayoutPhysiologicalGuideFtpBinding((ConstraintLayout) rootView, actionBtn,
                    indicator1, indicator2, indicator3, ivIcon, rulerView, tvTips, tvTitle, tvUnit,
                    tvValue);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
