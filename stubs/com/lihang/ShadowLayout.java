/*
 * Stand-in for the shadow-card layout library (not served here): a FrameLayout that draws a
 * white rounded card with a soft shadow behind its children. The card is inset from the edges by
 * the shadow size, and so are the children (the inset is added to the layout's own padding).
 */
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private static final float CORNER_DP = 8f;
    private static final float SHADOW_DP = 4f;

    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final float corner;
    private final float shadow;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        corner = CORNER_DP * density;
        shadow = SHADOW_DP * density;
        cardPaint.setColor(0xFFFFFFFF);
        cardPaint.setShadowLayer(shadow, 0f, shadow / 4f, 0x33000000);
        setWillNotDraw(false);
        int inset = (int) shadow;
        setPadding(getPaddingLeft() + inset, getPaddingTop() + inset,
                getPaddingRight() + inset, getPaddingBottom() + inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        card.set(shadow, shadow, getWidth() - shadow, getHeight() - shadow);
        if (card.width() > 0 && card.height() > 0) {
            canvas.drawRoundRect(card, corner, corner, cardPaint);
        }
        super.onDraw(canvas);
    }
}
