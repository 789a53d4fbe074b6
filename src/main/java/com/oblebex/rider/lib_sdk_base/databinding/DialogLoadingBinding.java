/*
 * Typed access to a loading layout with a RoundLinearLayout root holding a loading image and a
 * message text. inflate creates the tree and passes it to bind, which finds both children by ID
 * and throws if either is absent.
 */
package com.oblebex.rider.lib_sdk_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblebex.rider.lib_sdk_base.R;
import com.oblebex.rider.widget.RoundLinearLayout;

public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final RoundLinearLayout rootView;

    @NonNull
    public final ImageView imgLoading;

    @NonNull
    public final TextView tvMessage;

    private DialogLoadingBinding(@NonNull RoundLinearLayout rootView, @NonNull ImageView imgLoading,
                                 @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.imgLoading = imgLoading;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. When attachToParent is true the root is
        // added by hand, and a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup. If img_loading is missing, the break happens before
        // tv_message is searched, and the message names img_loading.
        missingId: {
            id = R.id.img_loading;
            ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
            if (imgLoading == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // The root is cast without a check, so a root of another type throws
            // ClassCastException.
            return new DialogLoadingBinding((RoundLinearLayout) rootView, imgLoading, tvMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
