/*
 * Builds normal, pressed and disabled GradientDrawables from the styled attributes, with each
 * pressed or disabled value falling back to the normal one. It installs them as a
 * StateListDrawable background only when a normal background colour or border width is set. Text
 * colour gets the same three-state treatment, and an optional icon is sized and put on one side.
 * The two setters later change the normal drawable in place.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.oblebex.rider.lib_sdk_base.R;

/**
 * A TextView drawn on a rounded, bordered background whose colours, text colour and icon follow
 * its state (normal, pressed, disabled), all set from the RTextView attributes.
 */
public class RTextView extends AppCompatTextView {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    /**
     * A negated attribute matches when the state is absent, so this set matches a disabled view.
     */
    private static final int[] UNABLE = {-android.R.attr.state_enabled};
    /**
     * These are the icon_direction values; any other value leaves the icon on no side.
     */
    private static final int ICON_LEFT = 1, ICON_TOP = 2, ICON_RIGHT = 3, ICON_BOTTOM = 4;

    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();
    private final GradientDrawable unable = new GradientDrawable();
    /**
     * Remembered so setBorderColorNormal can change the normal stroke colour while keeping its
     * width.
     */
    private int borderWidthNormal;

    public RTextView(@NonNull Context context) {
        this(context, null);
    }

    public RTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RTextView);
        int bgNormal = ta.getColor(R.styleable.RTextView_background_normal, 0);
        // Only these two attributes decide whether the state background is installed; pressed or
        // disabled values alone leave the default background.
        boolean hasBackground = ta.hasValue(R.styleable.RTextView_background_normal)
                || ta.hasValue(R.styleable.RTextView_border_width_normal);
        normal.setColor(bgNormal);
        pressed.setColor(ta.getColor(R.styleable.RTextView_background_pressed, bgNormal));
        unable.setColor(ta.getColor(R.styleable.RTextView_background_unable, bgNormal));
        int borderNormal = ta.getColor(R.styleable.RTextView_border_color_normal, 0);
        int widthNormal = ta.getDimensionPixelSize(R.styleable.RTextView_border_width_normal, 0);
        normal.setStroke(borderWidthNormal = widthNormal, borderNormal);
        pressed.setStroke(ta.getDimensionPixelSize(R.styleable.RTextView_border_width_pressed, widthNormal),
                ta.getColor(R.styleable.RTextView_border_color_pressed, borderNormal));
        unable.setStroke(ta.getDimensionPixelSize(R.styleable.RTextView_border_width_unable, widthNormal),
                ta.getColor(R.styleable.RTextView_border_color_unable, borderNormal));
        float radius = ta.getDimension(R.styleable.RTextView_corner_radius, 0);
        float tl = ta.getDimension(R.styleable.RTextView_corner_radius_top_left, radius);
        float tr = ta.getDimension(R.styleable.RTextView_corner_radius_top_right, radius);
        float br = ta.getDimension(R.styleable.RTextView_corner_radius_bottom_right, radius);
        float bl = ta.getDimension(R.styleable.RTextView_corner_radius_bottom_left, radius);
        // Corner radii run x then y for top-left, top-right, bottom-right and bottom-left, so
        // corner_radius 8px with corner_radius_top_left 0 gives {0, 0, 8, 8, 8, 8, 8, 8}.
        float[] radii = {tl, tl, tr, tr, br, br, bl, bl};
        for (GradientDrawable d : new GradientDrawable[]{normal, pressed, unable}) d.setCornerRadii(radii);
        if (hasBackground) {
            StateListDrawable states = new StateListDrawable();
            // The first matching entry wins, so disabled beats pressed, and the empty set, which
            // matches any state, has to come last.
            states.addState(UNABLE, unable);
            states.addState(PRESSED, pressed);
            states.addState(new int[0], normal);
            setBackground(states);
        }
        if (ta.hasValue(R.styleable.RTextView_text_color_normal)) {
            int textNormal = ta.getColor(R.styleable.RTextView_text_color_normal, getCurrentTextColor());
            setTextColor(new ColorStateList(new int[][]{UNABLE, PRESSED, new int[0]}, new int[]{
                    ta.getColor(R.styleable.RTextView_text_color_unable, textNormal),
                    ta.getColor(R.styleable.RTextView_text_color_pressed, textNormal), textNormal}));
        }
        Drawable icon = ta.getDrawable(R.styleable.RTextView_icon_src_normal);
        if (icon != null) {
            // setCompoundDrawables uses the bounds as they are set, so the size is fixed here,
            // from the attributes or else from the drawable's intrinsic size.
            int w = ta.getDimensionPixelSize(R.styleable.RTextView_icon_width, icon.getIntrinsicWidth());
            int h = ta.getDimensionPixelSize(R.styleable.RTextView_icon_height, icon.getIntrinsicHeight());
            icon.setBounds(0, 0, w, h);
            int direction = ta.getInt(R.styleable.RTextView_icon_direction, ICON_LEFT);
            setCompoundDrawables(direction == ICON_LEFT ? icon : null, direction == ICON_TOP ? icon : null,
                    direction == ICON_RIGHT ? icon : null, direction == ICON_BOTTOM ? icon : null);
        }
        ta.recycle();
    }

    public void setBorderColorNormal(int color) {
        // Only the normal state changes; pressed and disabled keep their own border colours.
        normal.setStroke(borderWidthNormal, color);
        invalidate();
    }

    public void setBackgroundColorNormal(int color) {
        normal.setColor(color);
        // When the background is not a StateListDrawable, for example because no background
        // attributes were set, the normal drawable becomes the background so the new colour shows.
        if (!(getBackground() instanceof StateListDrawable)) setBackground(normal);
        invalidate();
    }
}
