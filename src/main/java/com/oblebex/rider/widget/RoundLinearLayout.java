/*
 * LinearLayout that rounds its corners with a radius read from XML, drawing itself and its
 * children only inside a rounded rectangle the size of the view. On Android P and later, draw and
 * dispatchDraw clip the canvas to that path. On earlier versions they render into an offscreen
 * layer and then paint the path with a DST_IN paint, which keeps only the pixels under the path.
 * draw covers the background and the whole view, while dispatchDraw covers only the children.
 * clipBackground turns rounding off in draw only, so the children stay clipped either way.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblebex.rider.lib_sdk_base.R;

public class RoundLinearLayout extends LinearLayout {

    /**
     * Corner radius in pixels; the default of 0 gives square corners.
     */
    public float round;
    public boolean clipBackground;
    public Path path;
    public Paint paint;
    /**
     * Stays at 0,0,0,0 until the first onSizeChanged, so both the path and the layer bounds are
     * empty until the view gets a size.
     */
    public RectF rect;

    public RoundLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundLinearLayout(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
        round = ta.getDimension(R.styleable.RoundLinearLayout_round_linear_radius, 0);
        clipBackground = ta.getBoolean(R.styleable.RoundLinearLayout_round_linear_clip_background, true);
        ta.recycle();

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();

        // DST_IN keeps the pixels already drawn only where the path is painted, scaled by the
        // path's alpha, so the anti-aliased edges fade out smoothly.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dispatchDrawClipped(canvas);
        } else {
            dispatchDrawWithMask(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawClipped(canvas);
        } else {
            drawWithMaskLayer(canvas);
        }
    }

    public final void drawClipped(Canvas canvas) {
        if (!clipBackground) {
            super.draw(canvas);
            return;
        }

        canvas.save();
        canvas.clipPath(buildRoundPath());
        super.draw(canvas);
        canvas.restore();
    }

    public final void dispatchDrawClipped(Canvas canvas) {
        canvas.save();
        canvas.clipPath(buildRoundPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public final void drawWithMaskLayer(Canvas canvas) {
        if (!clipBackground) {
            super.draw(canvas);
            return;
        }

        // The layer isolates this view's pixels so that the DST_IN path masks only them and not
        // what lies beneath; restore then composites the masked result back.
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.drawPath(buildRoundPath(), paint);
        canvas.restore();
    }

    public final void dispatchDrawWithMask(Canvas canvas) {
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawPath(buildRoundPath(), paint);
        canvas.restore();
    }

    public final Path buildRoundPath() {
        // Reuses one Path, reset on each call, so no new Path is allocated per frame; the returned
        // path changes on the next call.
        path.reset();
        path.addRoundRect(rect, round, round, Path.Direction.CW);
        return path;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
    }

    /**
     * postInvalidate schedules a redraw and may be called off the UI thread.
     */
    public void setRadius(float radius) {
        round = radius;
        postInvalidate();
    }
}
