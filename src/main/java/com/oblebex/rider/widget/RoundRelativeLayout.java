/*
 * RelativeLayout that draws itself and its children only inside a rounded rectangle the size of
 * the view, with the radius read from XML. From Android P on, draw and dispatchDraw clip the
 * canvas to that path. Before P they draw into an offscreen layer and then paint the path with a
 * DST_IN paint, so only the pixels under the path remain. clipBackground disables rounding in draw
 * only, so the children drawn by dispatchDraw are still clipped.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblebex.rider.lib_sdk_base.R;

public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Corner radius in pixels; rlRadius defaults to 0, which gives square corners.
     */
    public float radius;
    public boolean clipBackground;
    public Path path;
    public Paint paint;
    /**
     * Set to the full view bounds in onSizeChanged, and stays empty before that; both the round
     * path and the layer bounds depend on it.
     */
    public RectF rect;

    public RoundRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        radius = ta.getDimension(R.styleable.RoundRelativeLayout_rlRadius, 0);
        clipBackground = ta.getBoolean(R.styleable.RoundRelativeLayout_rlClipBackground, true);
        ta.recycle();

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();

        // With DST_IN, the drawn path acts as an alpha mask over what is already in the layer, so
        // anti-aliased corner edges blend instead of stepping.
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

        // save and restore bracket the clip so it does not carry over to later drawing on the same
        // canvas.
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

        // The offscreen layer keeps the mask from erasing content behind this view; restore
        // composites the masked pixels back.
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

    /**
     * One shared Path is reset and rebuilt from rect and radius on each call, so a radius change
     * takes effect on the next draw.
     */
    public final Path buildRoundPath() {
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return path;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
    }

    /**
     * postInvalidate requests a redraw and may be called from any thread.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        postInvalidate();
    }
}
