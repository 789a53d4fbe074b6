/*
 * Wraps the item_wifi_empty layout, a TextView and an RTextView under a ConstraintLayout root, in
 * a holder with typed fields. Both inflate overloads end in bind, which finds the two children by
 * id, tvEmpty then tvSearch, and throws naming the first missing one instead of returning a
 * partial holder.
 */
package com.oblebex.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.R;
import com.oblebex.rider.widget.RTextView;

public final class ItemWifiEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final RTextView tvSearch;

    @NonNull
    public static ItemWifiEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWifiEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left out of the inflater call so the returned view is the layout root that
        // bind expects; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.item_wifi_empty, parent, false);
        // Requires a non-null parent when attachToParent is true.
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

    private ItemWifiEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEmpty,
            @NonNull RTextView tvSearch) {
        this.rootView = rootView;
        this.tvEmpty = tvEmpty;
        this.tvSearch = tvSearch;
    }

    @NonNull
    public static ItemWifiEmptyBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup, control leaves this block with id holding the missing view's id,
        // e.g. R.id.tvSearch when only that one is absent.
        missingId: {
            id = R.id.tvEmpty;
            TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }
            id = R.id.tvSearch;
            RTextView tvSearch = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, else this cast throws ClassCastException.
            return new ItemWifiEmptyBinding((ConstraintLayout) rootView, tvEmpty, tvSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
