/*
 * Wraps the item_wifi_other_empty layout, whose LinearLayout root has no child bound by id, so
 * binding only checks and casts the root view.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oblebex.rider.R;

public final class ItemWifiOtherEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static ItemWifiOtherEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWifiOtherEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here means bind gets the layout root; a given parent only supplies layout
        // params, and attachToParent true needs it non-null.
        View root = inflater.inflate(R.layout.item_wifi_other_empty, parent, false);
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

    private ItemWifiOtherEmptyBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemWifiOtherEmptyBinding bind(@NonNull View rootView) {
        // With no children to look up, the only checks are this null test and the cast below,
        // which throws ClassCastException for a root that is not a LinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemWifiOtherEmptyBinding((LinearLayout) rootView);
    }
}
