/*
 * Clips the image drawing to the largest circle centred in the view, then strokes a ring over its
 * edge with the colour and width read from the view's attributes.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.oblebex.rider.R;

/**
 * An image cut to a circle, with a ring of border_width in border_color round it.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(ta.getColor(R.styleable.CircleImageView_border_color, Color.TRANSPARENT));
        border.setStrokeWidth(ta.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0));
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so a 100x60 view gets radius 30 centred at (50,
        // 30).
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        float w = border.getStrokeWidth();
        // A stroke is centred on its path, so drawing at r - w/2 keeps the whole ring inside the
        // clipped circle; with the default width of 0 no ring is drawn.
        if (w > 0) canvas.drawCircle(cx, cy, r - w / 2f, border);
    }
}
