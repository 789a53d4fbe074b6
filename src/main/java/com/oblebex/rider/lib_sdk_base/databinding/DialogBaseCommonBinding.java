/*
 * Typed access to a dialog layout with a ConstraintLayout root holding fifteen child views. These
 * are title, subtitle and content texts, an icon image and a Lottie icon, a progress bar with its
 * text and group, negative and positive RTextViews, a no-prompts text, and layout helpers. inflate
 * creates the tree and passes it to bind. bind looks up every child by ID in a fixed order and
 * throws on the first one absent, so a built binding has no null fields.
 */
package com.oblebex.rider.lib_sdk_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.lib_sdk_base.R;
import com.oblebex.rider.widget.MaxHeightScrollView;
import com.oblebex.rider.widget.RTextView;

public final class DialogBaseCommonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout helper that positions views against the edges of the views it references.
     * It is looked up like the rest, so bind still fails if it is absent from the layout.
     */
    @NonNull
    public final Barrier btnBarrier;

    @NonNull
    public final MaxHeightScrollView contentContainer;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Barrier iconBarrier;

    @NonNull
    public final LottieAnimationView iconLottie;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A ConstraintLayout Group: setting its visibility also sets the visibility of every view it
     * references in the layout. Toggling it can therefore override visibility set on those views
     * one by one.
     */
    @NonNull
    public final Group progressGroup;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final RTextView tvNegative;

    @NonNull
    public final TextView tvNoPrompts;

    @NonNull
    public final RTextView tvPositive;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private: instances come only from bind, which passes each argument only after finding it.
     */
    private DialogBaseCommonBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull Barrier btnBarrier,
                                    @NonNull MaxHeightScrollView contentContainer,
                                    @NonNull Guideline guideline,
                                    @NonNull Barrier iconBarrier,
                                    @NonNull LottieAnimationView iconLottie,
                                    @NonNull ImageView ivIcon,
                                    @NonNull ProgressBar progressBar,
                                    @NonNull Group progressGroup,
                                    @NonNull TextView tvContent,
                                    @NonNull RTextView tvNegative,
                                    @NonNull TextView tvNoPrompts,
                                    @NonNull RTextView tvPositive,
                                    @NonNull TextView tvProgress,
                                    @NonNull TextView tvSubtitle,
                                    @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBarrier = btnBarrier;
        this.contentContainer = contentContainer;
        this.guideline = guideline;
        this.iconBarrier = iconBarrier;
        this.iconLottie = iconLottie;
        this.ivIcon = ivIcon;
        this.progressBar = progressBar;
        this.progressGroup = progressGroup;
        this.tvContent = tvContent;
        this.tvNegative = tvNegative;
        this.tvNoPrompts = tvNoPrompts;
        this.tvPositive = tvPositive;
        this.tvProgress = tvProgress;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the ConstraintLayout given to bind, typed more narrowly than the View that
     * ViewBinding declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBaseCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBaseCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent only supplies layout params for the root. When
        // attachToParent is true the root is added by hand, and a null parent then throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_base_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBaseCommonBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every lookup stores its ID in id before searching, so a break leaves id naming the first
        // view not found. Success returns from inside the block and so skips the throw below.
        missingId: {
            id = R.id.btn_barrier;
            // findChildViewById searches the children of rootView, not rootView itself, and
            // returns null when nothing matches.
            Barrier btnBarrier = ViewBindings.findChildViewById(rootView, id);
            if (btnBarrier == null) {
                break missingId;
            }

            id = R.id.content_container;
            MaxHeightScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.icon_barrier;
            Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
            if (iconBarrier == null) {
                break missingId;
            }

            id = R.id.icon_lottie;
            LottieAnimationView iconLottie = ViewBindings.findChildViewById(rootView, id);
            if (iconLottie == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_group;
            Group progressGroup = ViewBindings.findChildViewById(rootView, id);
            if (progressGroup == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvNegative;
            RTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
            if (tvNegative == null) {
                break missingId;
            }

            id = R.id.tv_no_prompts;
            TextView tvNoPrompts = ViewBindings.findChildViewById(rootView, id);
            if (tvNoPrompts == null) {
                break missingId;
            }

            id = R.id.tvPositive;
            RTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
            if (tvPositive == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast without a check. A layout whose root is not a ConstraintLayout
            // throws ClassCastException here, and only after all fifteen lookups have succeeded.
            return new DialogBaseCommonBinding((ConstraintLayout) rootView, btnBarrier,
                    contentContainer, guideline, iconBarrier, iconLottie, ivIcon, progressBar,
                    progressGroup, tvContent, tvNegative, tvNoPrompts, tvPositive, tvProgress,
                    tvSubtitle, tvTitle);
        }
        // Suppose btn_barrier and content_container are found but guideline is not. Then id still
        // holds R.id.guideline and the message carries its full resource name. Only the first
        // missing view is reported, even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
