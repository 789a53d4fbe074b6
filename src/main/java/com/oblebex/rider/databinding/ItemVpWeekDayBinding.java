/*
 * Holds typed references to the children of the item_vp_week_day layout: for each of the seven
 * days an ImageView, a LinearLayout and an RTextView, under a LinearLayout root. The inflate
 * overloads inflate the layout and hand the root to bind. bind resolves all twenty-one children by
 * id in a fixed order and builds the holder only when every lookup succeeds; otherwise it throws,
 * naming the first id not found. Callers then reach each day's views through the public fields,
 * and getRoot returns the view to place on screen.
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

public final class ItemVpWeekDayBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind fills it by casting the view it was
     * given to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Image, row and label fields come in groups of seven, one per day, each group listing the
     * days alphabetically from Friday to Wednesday, matching the constructor's parameter order.
     */
    @NonNull
    public final ImageView imgFriday;

    @NonNull
    public final ImageView imgMonday;

    @NonNull
    public final ImageView imgSaturday;

    @NonNull
    public final ImageView imgSunday;

    @NonNull
    public final ImageView imgThursday;

    @NonNull
    public final ImageView imgTuesday;

    @NonNull
    public final ImageView imgWednesday;

    @NonNull
    public final LinearLayout llFriday;

    @NonNull
    public final LinearLayout llMonday;

    @NonNull
    public final LinearLayout llSaturday;

    @NonNull
    public final LinearLayout llSunday;

    @NonNull
    public final LinearLayout llThursday;

    @NonNull
    public final LinearLayout llTuesday;

    @NonNull
    public final LinearLayout llWednesday;

    @NonNull
    public final RTextView tvFriday;

    @NonNull
    public final RTextView tvMonday;

    @NonNull
    public final RTextView tvSaturday;

    @NonNull
    public final RTextView tvSunday;

    @NonNull
    public final RTextView tvThursday;

    @NonNull
    public final RTextView tvTuesday;

    @NonNull
    public final RTextView tvWednesday;

    @NonNull
    public static ItemVpWeekDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no parent-generated layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVpWeekDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so bind receives the layout root itself; a non-null
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.item_vp_week_day, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly.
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

    /**
     * The child parameters after the root are positional and share a type within each group, so
     * swapping two days in the call from bind would still compile and wire the wrong views; keep
     * the argument order identical to this list.
     */
    private ItemVpWeekDayBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFriday,
            @NonNull ImageView imgMonday, @NonNull ImageView imgSaturday,
            @NonNull ImageView imgSunday, @NonNull ImageView imgThursday,
            @NonNull ImageView imgTuesday, @NonNull ImageView imgWednesday,
            @NonNull LinearLayout llFriday, @NonNull LinearLayout llMonday,
            @NonNull LinearLayout llSaturday, @NonNull LinearLayout llSunday,
            @NonNull LinearLayout llThursday, @NonNull LinearLayout llTuesday,
            @NonNull LinearLayout llWednesday, @NonNull RTextView tvFriday,
            @NonNull RTextView tvMonday, @NonNull RTextView tvSaturday, @NonNull RTextView tvSunday,
            @NonNull RTextView tvThursday, @NonNull RTextView tvTuesday,
            @NonNull RTextView tvWednesday) {
        this.rootView = rootView;
        this.imgFriday = imgFriday;
        this.imgMonday = imgMonday;
        this.imgSaturday = imgSaturday;
        this.imgSunday = imgSunday;
        this.imgThursday = imgThursday;
        this.imgTuesday = imgTuesday;
        this.imgWednesday = imgWednesday;
        this.llFriday = llFriday;
        this.llMonday = llMonday;
        this.llSaturday = llSaturday;
        this.llSunday = llSunday;
        this.llThursday = llThursday;
        this.llTuesday = llTuesday;
        this.llWednesday = llWednesday;
        this.tvFriday = tvFriday;
        this.tvMonday = tvMonday;
        this.tvSaturday = tvSaturday;
        this.tvSunday = tvSunday;
        this.tvThursday = tvThursday;
        this.tvTuesday = tvTuesday;
        this.tvWednesday = tvWednesday;
    }

    /**
     * Expects a view inflated from item_vp_week_day or one with the same ids: each child is
     * searched for under rootView, and the root itself must be a LinearLayout.
     */
    @NonNull
    public static ItemVpWeekDayBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the id not found, so the
        // code after the block reports exactly that view.
        missingId: {
            // Lookups run images first, then rows, then labels, each alphabetically by day; when
            // several views are missing only the first in this order is reported, e.g. with
            // ll_sunday and tv_monday both absent the message names ll_sunday.
            id = R.id.img_Friday;
            ImageView imgFriday = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgFriday == null) {
                break missingId;
            }
            // Id spellings differ in case between days, such as img_monday and img_sunday beside
            // img_Friday, and each must match its layout entry exactly.
            id = R.id.img_monday;
            ImageView imgMonday = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgMonday == null) {
                break missingId;
            }
            id = R.id.img_Saturday;
            ImageView imgSaturday = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSaturday == null) {
                break missingId;
            }
            id = R.id.img_sunday;
            ImageView imgSunday = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSunday == null) {
                break missingId;
            }
            id = R.id.img_Thursday;
            ImageView imgThursday = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgThursday == null) {
                break missingId;
            }
            id = R.id.img_Tuesday;
            ImageView imgTuesday = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgTuesday == null) {
                break missingId;
            }
            id = R.id.img_Wednesday;
            ImageView imgWednesday = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgWednesday == null) {
                break missingId;
            }
            // Row lookups start only after all seven images were found.
            id = R.id.ll_Friday;
            LinearLayout llFriday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llFriday == null) {
                break missingId;
            }
            id = R.id.ll_monday;
            LinearLayout llMonday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llMonday == null) {
                break missingId;
            }
            id = R.id.ll_Saturday;
            LinearLayout llSaturday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llSaturday == null) {
                break missingId;
            }
            id = R.id.ll_sunday;
            LinearLayout llSunday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llSunday == null) {
                break missingId;
            }
            id = R.id.ll_Thursday;
            LinearLayout llThursday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llThursday == null) {
                break missingId;
            }
            id = R.id.ll_Tuesday;
            LinearLayout llTuesday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTuesday == null) {
                break missingId;
            }
            id = R.id.ll_Wednesday;
            LinearLayout llWednesday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llWednesday == null) {
                break missingId;
            }
            // Labels are the last group; reaching the constructor means all twenty-one children
            // were found.
            id = R.id.tv_Friday;
            RTextView tvFriday = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFriday == null) {
                break missingId;
            }
            id = R.id.tv_monday;
            RTextView tvMonday = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMonday == null) {
                break missingId;
            }
            id = R.id.tv_Saturday;
            RTextView tvSaturday = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSaturday == null) {
                break missingId;
            }
            id = R.id.tv_sunday;
            RTextView tvSunday = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSunday == null) {
                break missingId;
            }
            id = R.id.tv_Thursday;
            RTextView tvThursday = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvThursday == null) {
                break missingId;
            }
            id = R.id.tv_Tuesday;
            RTextView tvTuesday = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTuesday == null) {
                break missingId;
            }
            id = R.id.tv_Wednesday;
            RTextView tvWednesday = (RTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWednesday == null) {
                break missingId;
            }
            // The root cast to LinearLayout happens only here, so a different root type throws
            // ClassCastException after every child was already found.
            return new ItemVpWeekDayBinding((LinearLayout) rootView, imgFriday, imgMonday,
                    imgSaturday, imgSunday, imgThursday, imgTuesday, imgWednesday, llFriday,
                    llMonday, llSaturday, llSunday, llThursday, llTuesday, llWednesday, tvFriday,
                    tvMonday, tvSaturday, tvSunday, tvThursday, tvTuesday, tvWednesday);
        }
        // getResourceName turns the int id into the package:type/entry form, so the message ends
        // like id/tv_Friday rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
