/*
 * Exposes the five children of the item_wifi_info layout, a divider View, three ImageViews and a
 * TextView, as typed fields over a ConstraintLayout root. The inflate overloads inflate the layout
 * without attaching it, optionally add it to the parent, and pass the root to bind. bind looks up
 * each child by id in field order and builds the holder only when all five exist, otherwise
 * throwing with the resource name of the first one absent.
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

public final class ItemWifiInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final ImageView ivSignal;

    @NonNull
    public final TextView tvWifiName;

    @NonNull
    public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here makes inflate return the layout root rather than the parent, which bind
        // relies on.
        View root = inflater.inflate(R.layout.item_wifi_info, parent, false);
        // A null parent with attachToParent true fails at addView.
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

    private ItemWifiInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView ivLoading, @NonNull ImageView ivMenu, @NonNull ImageView ivSignal,
            @NonNull TextView tvWifiName) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivLoading = ivLoading;
        this.ivMenu = ivMenu;
        this.ivSignal = ivSignal;
        this.tvWifiName = tvWifiName;
    }

    @NonNull
    public static ItemWifiInfoBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the view not found; e.g.
        // with ivMenu missing, divider and ivLoading have already passed and the message ends in
        // id/ivMenu.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.ivLoading;
            ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }
            id = R.id.ivMenu;
            ImageView ivMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }
            id = R.id.ivSignal;
            ImageView ivSignal = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSignal == null) {
                break missingId;
            }
            id = R.id.tvWifiName;
            TextView tvWifiName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWifiName == null) {
                break missingId;
            }
            // Casting fails with ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemWifiInfoBinding((ConstraintLayout) rootView, divider, ivLoading, ivMenu,
                    ivSignal, tvWifiName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
