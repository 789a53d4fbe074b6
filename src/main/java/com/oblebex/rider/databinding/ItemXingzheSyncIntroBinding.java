/*
 * Maps the children of the item_xingzhe_sync_intro layout onto typed fields under a
 * ConstraintLayout root: a background View, an ImageView, a RadioGroup, a RadioButton and three
 * TextViews. The inflate overloads inflate the layout detached, add it to the parent when asked
 * and delegate to bind. bind resolves the seven children by id in a fixed order, bgView through
 * tvTitle, and returns a holder only when every one is found; otherwise it throws
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;

public final class ItemXingzheSyncIntroBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Kept as plain View, so bind looks it up without a cast.
     */
    @NonNull
    public final View bgView;

    @NonNull
    public final ImageView ivDesc1;

    @NonNull
    public final RadioGroup radioGroup;

    /**
     * Looked up by its own id, separately from radioGroup, so both ids must exist in the layout
     * for bind to succeed.
     */
    @NonNull
    public final RadioButton rbRoadBook;

    @NonNull
    public final TextView tvDesc1;

    @NonNull
    public final TextView tvSync;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static ItemXingzheSyncIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemXingzheSyncIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root, which is what bind must
        // receive; the parent only lends layout params.
        View root = inflater.inflate(R.layout.item_xingzhe_sync_intro, parent, false);
        // attachToParent true requires a non-null parent because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ItemXingzheSyncIntroBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bgView, @NonNull ImageView ivDesc1, @NonNull RadioGroup radioGroup,
            @NonNull RadioButton rbRoadBook, @NonNull TextView tvDesc1, @NonNull TextView tvSync,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.ivDesc1 = ivDesc1;
        this.radioGroup = radioGroup;
        this.rbRoadBook = rbRoadBook;
        this.tvDesc1 = tvDesc1;
        this.tvSync = tvSync;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemXingzheSyncIntroBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves id on the missing view; e.g. if
        // radioGroup is found but rbRoadBook is not, the message ends in id/rbRoadBook and later
        // views are never searched.
        missingId: {
            id = R.id.bgView;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }
            id = R.id.ivDesc1;
            ImageView ivDesc1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDesc1 == null) {
                break missingId;
            }
            id = R.id.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }
            id = R.id.rbRoadBook;
            RadioButton rbRoadBook = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbRoadBook == null) {
                break missingId;
            }
            id = R.id.tvDesc1;
            TextView tvDesc1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDesc1 == null) {
                break missingId;
            }
            id = R.id.tvSync;
            TextView tvSync = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSync == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root cast requires a ConstraintLayout and throws ClassCastException otherwise,
            // even after all seven children were found.
            return new ItemXingzheSyncIntroBinding((ConstraintLayout) rootView, bgView, ivDesc1,
                    radioGroup, rbRoadBook, tvDesc1, tvSync, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
