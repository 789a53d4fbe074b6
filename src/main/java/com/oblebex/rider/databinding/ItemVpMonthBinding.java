/*
 * Binds the two child views of the item_vp_month layout, an ImageView and an RTextView under a
 * LinearLayout root, to typed fields. Both inflate overloads end in bind, which looks up each
 * child by id and either builds the holder or throws, so every returned instance has all fields
 * set.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class ItemVpMonthBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgDataIndicator;

    @NonNull
    public final RTextView tvDate;

    @NonNull
    public static ItemVpMonthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVpMonthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, so the layout root, not the parent,
        // comes back for bind; a non-null parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_vp_month, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ItemVpMonthBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgDataIndicator, @NonNull RTextView tvDate) {
        this.rootView = rootView;
        this.imgDataIndicator = imgDataIndicator;
        this.tvDate = tvDate;
    }

    @NonNull
    public static ItemVpMonthBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child jumps straight past this block with id still holding the failed
        // lookup's id; e.g. with img_data_indicator found but tv_date absent, the message ends in
        // id/tv_date.
        missingId: {
            id = R.id.img_data_indicator;
            ImageView imgDataIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgDataIndicator == null) {
                break missingId;
            }
            id = R.id.tv_date;
            RTextView tvDate = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            return new ItemVpMonthBinding((LinearLayout) rootView, imgDataIndicator, tvDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
