/*
 * Draws a vertical scale of stacked rounded bars along the right edge, one colour per zone, with a
 * label at the top edge of each zone and a unit label at the bottom. Every constructor calls
 * initPaints, which sets up the paints and the dp-based sizes. onSizeChanged stores the drawable
 * width and height, and draw paints the bars and labels from those fields. While ftp is true the
 * labels show the percentages 120, 105, 90, 76 and 55 directly; when it is false, formatValue
 * turns them into rounded watt values. setFtp switches the mode and requests a redraw.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.oblebex.rider.R;
import com.oblebex.rider.extensions.ResUtil;
import com.oblebex.rider.model.GlobalValue;
import com.oblebex.rider.utils.ScreenUtil;

public class FTPGradeView extends View {
    /**
     * Set in onSizeChanged: the measured width, and the measured height minus bottom padding. Both
     * are 0 until then, so nothing visible is drawn before the first size change.
     */
    public float viewWidth;
    public float viewHeight;

    public float barWidth;
    public float gapSize;
    public Paint barPaint;
    public Paint textPaint;
    public Path path;
    public Rect textBounds;
    /**
     * Vertical gap, in pixels, between the top padding and the top of the first zone bar; the red
     * base bar shows through in this gap.
     */
    public float topOffset;

    public boolean ftp = true;

    public FTPGradeView(Context context) {
        super(context);
        initPaints();
    }

    public FTPGradeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FTPGradeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private String getUnit() {
        if (ftp) return "%";
        return "W";
    }

    public final String formatValue(int value) {
        if (ftp) return String.valueOf(value);
        // Watt mode scales the percentage by the stored FTP and rounds it, e.g. 105 with an FTP of
        // 200 gives round(105 × 0.01 × 200) = 210.
        return String.valueOf(
                Math.round(value * 0.01 * GlobalValue.INSTANCE.getFTP())
        );
    }
    public final void initPaints() {
        path = new Path();

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setDither(true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(getContext().getResources().getColor(R.color.blue_5DA7CD));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 9));
        textPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        topOffset = ScreenUtil.INSTANCE.dp2px(getContext(), 16);
        gapSize = ScreenUtil.INSTANCE.dp2px(getContext(), 16);
        barWidth = ScreenUtil.INSTANCE.dp2px(getContext(), 4);
        textBounds = new Rect();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        barPaint.setColor(ResUtil.Companion.getColor(R.color.red));
        // Red base bar from the top padding down to the bottom. Each later bar starts lower and
        // also runs to viewHeight, so it covers the lower part of the one before, and only a band
        // of each colour stays visible.
        canvas.drawRoundRect(viewWidth - barWidth, getPaddingTop(), viewWidth, viewHeight, barWidth / 2, barWidth / 2, barPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The height of "111" serves as a fixed text height. Each label's baseline is placed half
        // that height below a bar top, which centres the label on that edge.
        textPaint.getTextBounds("111", 0, 3, textBounds);
        // The span over which the zone tops are spread, leaving 50dp below the last zone top. A
        // label value v sits at (120 − v)/65 of this span, so 120 is at 0, 105 at 15/65 and 55 at
        // the full span.
        float barHeight = viewHeight - topOffset - getPaddingTop() - ScreenUtil.INSTANCE.dp2px(getContext(), 50);
        float textYOffset = textBounds.height() / 2f;
        float top = topOffset + getPaddingTop();

        barPaint.setColor(ResUtil.Companion.getColor(com.oblebex.rider.lib_sdk_base.R.color.power_z5));
        canvas.drawRoundRect(viewWidth - barWidth, top, viewWidth, viewHeight, barWidth / 2, barWidth / 2, barPaint);
        canvas.drawText(formatValue(120), viewWidth - barWidth * 2, textYOffset + top, textPaint);

        barPaint.setColor(ResUtil.Companion.getColor(com.oblebex.rider.lib_sdk_base.R.color.power_z4));
        canvas.drawRoundRect(viewWidth - barWidth, barHeight * 15f / 65f + top, viewWidth, viewHeight, barWidth / 2, barWidth / 2, barPaint);
        canvas.drawText(formatValue(105),viewWidth - barWidth * 2, barHeight * 15f / 65f + textYOffset + top, textPaint);

        barPaint.setColor(ResUtil.Companion.getColor(com.oblebex.rider.lib_sdk_base.R.color.power_z3));
        canvas.drawRoundRect(viewWidth - barWidth, barHeight * 30f / 65f + top, viewWidth, viewHeight, barWidth / 2, barWidth / 2, barPaint);
        canvas.drawText(formatValue(90), viewWidth - barWidth * 2, barHeight * 30f / 65f + textYOffset + top, textPaint);

        barPaint.setColor(ResUtil.Companion.getColor(com.oblebex.rider.lib_sdk_base.R.color.power_z2));
        canvas.drawRoundRect(viewWidth - barWidth, barHeight * 44f / 65f + top, viewWidth, viewHeight, barWidth / 2, barWidth / 2, barPaint);
        canvas.drawText(formatValue(76), viewWidth - barWidth * 2, barHeight * 44f / 65f + textYOffset + top, textPaint);

        barPaint.setColor(ResUtil.Companion.getColor(com.oblebex.rider.lib_sdk_base.R.color.power_z1));
        canvas.drawRoundRect(viewWidth - barWidth, barHeight * 65f / 65f + top, viewWidth, viewHeight, barWidth / 2, barWidth / 2, barPaint);
        canvas.drawText(formatValue(55), viewWidth - barWidth * 2, barHeight * 65f / 65f + textYOffset + top, textPaint);

        // The unit label's baseline sits on the bottom end of the bars.
        canvas.drawText(getUnit() , viewWidth - barWidth * 2, viewHeight, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        // Bottom padding is removed so the bars and the unit label end above it.
        viewHeight = getMeasuredHeight() - getPaddingBottom();
    }

    public void setFtp(boolean ftp) {
        this.ftp = ftp;
        // Labels depend on ftp, so the view is redrawn.
        invalidate();
    }
}
