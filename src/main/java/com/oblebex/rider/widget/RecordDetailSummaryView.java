/*
 * Draws a stack of filled area charts for one ride, one row for each metric the summary flags as
 * present, with a shared vertical cursor that the user can drag across all rows. setData picks and
 * orders the metrics, sizes the view, builds a gradient for each row and reports the new height to
 * its caller. onSizeChanged fixes the horizontal layout. draw renders the grid, the start and end
 * labels, each curve, then the cursor and one marker dot per row, passing the point under the
 * cursor to the drag listener. A press held for 300 ms turns on scrubbing, so later moves go
 * through moveCursor, which clamps the cursor and schedules a redraw.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.oblebex.rider.entity.Record;
import com.oblebex.rider.model.GlobalValue;
import com.oblebex.rider.utils.EventReportHelper;
import com.oblebex.rider.utils.ScreenUtil;
import com.oblebex.rider.utils.UnitUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Curve rows and markers share one y mapping: rowTop + 0.3·row + (1 − value/max)·0.65·row, so a
 * value at max sits 30% down the row and zero sits 95% down.
 */
public class RecordDetailSummaryView extends View {

    public final float chartRatio = 0.65f;

    //按下时的x和y
    public float downX;
    public float downY;

    public float viewWidth;
    public float plotWidth;
    public float height;
    public float plotHeight;
    public float plotLeft;

    public float rowHeight;
    /**
     * Set from summaryData.countFlags() in setData, not from the size of metricTypes.
     */
    public int count = 0;
    /**
     * Number of rows drawn; draw divides the plot height by it and indexes metricTypes with each
     * row number.
     */
    public int visibleCount = 0;

    /**
     * Total ride distance; zero switches the bottom-right label from distance to exercise time.
     */
    public float distance;


    /**
     * True from ACTION_DOWN until the finger moves more than 10 px on either axis; on ACTION_UP it
     * makes the press act as a tap that places the cursor.
     */
    public boolean tapPending = false;
    /**
     * Only while true do ACTION_MOVE events move the cursor; set by the delayed startScrubbing and
     * cleared on up or cancel.
     */
    public boolean scrubbing = false;

    //竖线当前的x和y
    public float cursorY;
    /**
     * Horizontal cursor position in view pixels; draw turns it into a point index, so it drives
     * both the line and the reported point.
     */
    public float cursorX;
    //曲线上小圆点半径
    public float dotRadius;
    //线的宽度
    public float strokeWidth;
    //文字和底部线的距离
    public float bottomPadding;

    /**
     * Metric codes in row order, top row first; draw reads entry i for row i.
     */
    public List metricTypes = new ArrayList();

    /**
     * Each gradient fades from fully transparent at its row's bottom to a translucent tint at its
     * row's top.
     */
    public LinearGradient powerGradient;
    public LinearGradient heartRateGradient;
    public LinearGradient cdcGradient;
    public LinearGradient speedGradient;
    public LinearGradient altitudeGradient;
    public Paint altitudePaint;

    /**
     * Null until setData gets a non-null summary; while null, draw paints only the grid and axis.
     */
    public RideRecord summaryData;
    public float maxAltitude;
    public float minAltitude;

    /**
     * Bound to the main looper so the delayed startScrubbing runs on the UI thread, where it
     * touches the parent and view state.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Called from draw with the RidePoint under the cursor.
     */
    public Consumer dragListener;

    /**
     * The max fields are written during the curve pass of draw and read again in the marker pass
     * of the same draw call.
     */
    public float maxHeartRate;
    public float minHeartRate;

    public float maxSpeed;
    public float minSpeed;

    public float maxCdc;
    public float minCdc;

    public float maxPower;
    public float minPower;

    public Record record;


    public RecordDetailSummaryView(Context context) {
        super(context);
        init();
    }

    public RecordDetailSummaryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordDetailSummaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //画笔
    public Paint strokePaint;
    public Paint powerPaint;
    public Paint heartRatePaint;
    public Paint cdcPaint;
    public Paint speedPaint;
    public Paint textPaint;

    public Rect textBounds;
    public float spacing;

    public Path path;

    /**
     * Converts the dp sizes once into pixels for this device and creates the reusable paints; each
     * fill paint gets its gradient shader later in setData.
     */
    public final void init() {
        //每行默认高度
        rowHeight = ScreenUtil.INSTANCE.dp2FloatPx(getContext(),55);
        //曲线的数据点半径
        dotRadius = ScreenUtil.INSTANCE.dp2FloatPx(getContext(),2);
        //线的宽度
        strokeWidth = ScreenUtil.INSTANCE.dp2FloatPx(getContext(),1);
        bottomPadding = ScreenUtil.INSTANCE.dp2FloatPx(getContext(),3);
        spacing = ScreenUtil.INSTANCE.dp2FloatPx(getContext(),8);

        //曲线的路径
        path = new Path();
        //默认画笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);


        powerPaint = new Paint();
        powerPaint.setAntiAlias(true);
        powerPaint.setDither(true);
        powerPaint.setStyle(Paint.Style.FILL);


        heartRatePaint = new Paint();
        heartRatePaint.setAntiAlias(true);
        heartRatePaint.setDither(true);
        heartRatePaint.setStyle(Paint.Style.FILL);

        cdcPaint = new Paint();
        cdcPaint.setAntiAlias(true);
        cdcPaint.setDither(true);
        cdcPaint.setStyle(Paint.Style.FILL);

        speedPaint = new Paint();
        speedPaint.setAntiAlias(true);
        speedPaint.setDither(true);
        speedPaint.setStyle(Paint.Style.FILL);

        altitudePaint = new Paint();
        altitudePaint.setAntiAlias(true);
        altitudePaint.setDither(true);
        altitudePaint.setStyle(Paint.Style.FILL);


        //文字的画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 12));
        textPaint.setColor(Color.parseColor("#95959E"));

        textBounds = new Rect();
    }

    /**
     * Runs 300 ms after ACTION_DOWN unless up or cancel removes it first; asking the parent not to
     * intercept keeps a scrolling container from taking the following moves.
     */
    public final void startScrubbing() {
        EventReportHelper.INSTANCE.onEvent("数据详情_曲线图");
        scrubbing = true;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * 回调外部高度
     */
    public void setData(Record record, RideRecord summaryData, float distance, Consumer<Integer> function) {
        // A null summary leaves every earlier field and the layout unchanged and never calls the
        // callback.
        if (summaryData == null){
            return;
        }
        // Clearing first means calling setData again rebuilds the rows instead of adding to them.
        metricTypes.clear();
        count = 0;
        this.record = record;
        this.distance = distance;
        this.summaryData = summaryData;
        // 曲线类型：1 功率，2 心率，3 踏频，4 速度，5 海拔
        if (summaryData.hasHeartRate) {
            // Rows are appended in the order heart rate, cadence, speed, power, altitude, whatever
            // their numeric codes.
            metricTypes.add(2);
            count++;
        }
        if (summaryData.hasCadence) {
            metricTypes.add(3);
            count++;
        }
        if (summaryData.hasSpeed) {
            metricTypes.add(4);
            count++;
        }
        if (summaryData.hasPower) {
            metricTypes.add(1);
            count++;
        }
        if (summaryData.hasAltitude) {
            metricTypes.add(5);
            count++;
        }
        // The gradient loop reads metricTypes at indices 0 to count − 1, so this count must not
        // exceed the number of types added above.
        count = summaryData.countFlags();
        //有功能数据行数
        visibleCount = count;
        float space = ScreenUtil.INSTANCE.dp2FloatPx(getContext(),16);
        // 16 dp of extra space below the rows holds the axis labels; for example 3 rows of 55 dp
        // give 165 + 16 = 181 dp.
        this.height = rowHeight * count + space;
        //渐变
        float height = rowHeight;
        // The gradient bands use rowHeight, so row i spans rowHeight·i to rowHeight·(i + 1) from
        // the top of the view.
        for (int i = 0; i < count; i++) {
            int metType = (int) metricTypes.get(i);
            if (metType == 1) {
                powerGradient = new LinearGradient(0, height * (i + 1), 0, height * i, Color.parseColor("#00C780FB"), Color.parseColor("#80C780FB"), Shader.TileMode.CLAMP);
                powerPaint.setShader(powerGradient);
            } else if (metType == 2) {
                heartRateGradient = new LinearGradient(0, height * (i + 1), 0, height * i, Color.parseColor("#00fb8080"), Color.parseColor("#42fb8080"), Shader.TileMode.CLAMP);
                heartRatePaint.setShader(heartRateGradient);
            } else if (metType == 3) {
                cdcGradient = new LinearGradient(0, height * (i + 1), 0, height * i, Color.parseColor("#00fb80d3"), Color.parseColor("#42fb80d3"), Shader.TileMode.CLAMP);
                cdcPaint.setShader(cdcGradient);
            } else if (metType == 4) {
                speedGradient = new LinearGradient(0, height * (i + 1), 0, height * i, Color.parseColor("#00479ff5"), Color.parseColor("#42479ff5"), Shader.TileMode.CLAMP);
                speedPaint.setShader(speedGradient);
            } else if (metType == 5) {
                altitudeGradient = new LinearGradient(0, height * (i + 1), 0, height * i, Color.parseColor("#0034ce71"), Color.parseColor("#4234ce71"), Shader.TileMode.CLAMP);
                altitudePaint.setShader(altitudeGradient);
            }
        }

        // Needs layout params to exist already, so the view must be inflated or added to a parent
        // before setData.
        ViewGroup.LayoutParams params =
                getLayoutParams();
        params.height=(int)this.height;
        setLayoutParams(params);
        // The caller gets the same pixel height just written to the layout params.
        function.accept((int)this.height);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Only used here as sample text for measuring label height and as the left label when
        // distance is non-zero.
        String rowZero = GlobalValue.INSTANCE.getUnitType() == 0 ? "0km" : "0mi";
        textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 11));
        textPaint.getTextBounds(rowZero, 0, rowZero.length(), textBounds);
        textPaint.setColor(Color.parseColor("#751d2529"));
        // The plot stops above the label text and padding; min is then the per-row height that
        // every curve below scales to.
        plotHeight = this.height - textBounds.height() - bottomPadding;
        float min = plotHeight / visibleCount;

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.parseColor("#EDEDED"));

        // One horizontal grid line at the bottom edge of each row.
        for (int i = 0; i < visibleCount; i++) {
            path.reset();
            path.moveTo(0, min * (i + 1));
            path.lineTo((viewWidth), min * (i + 1));
            canvas.drawPath(path, strokePaint);
        }

        // Vertical axis at plotLeft, 10% in from the left edge, running the full view height.
        path.reset();
        path.moveTo(plotLeft, 0);
        path.lineTo(plotLeft, height);
        canvas.drawPath(path, strokePaint);

        if (summaryData == null){
            return;
        }

        // With no distance the labels read 0 and the record's exercise time, with an empty string
        // when that time is null.
        if (distance == 0){
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf(0) , plotLeft +dotRadius, height-strokeWidth , textPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);

            canvas.drawText(record.getExerciseTime() == null?"":record.getExerciseTime(), viewWidth-dotRadius, height-strokeWidth, textPaint);
        }else {
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(rowZero , plotLeft +dotRadius, height-strokeWidth , textPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // The distance goes through the unit formatter, is parsed back, and is printed with
            // one decimal in Locale.US so the decimal point is always a dot.
            canvas.drawText(String.format(Locale.US, "%.1f",Float.parseFloat(UnitUtil.INSTANCE.formatKiloMeter(distance)))+(GlobalValue.INSTANCE.getUnitType() == 0?"km":"mi"), viewWidth-dotRadius, height-strokeWidth , textPaint);
        }



        textPaint.getTextBounds(rowZero, 0, rowZero.length(), textBounds);

        // Each row builds one open path; it is filled with the row's gradient paint, which closes
        // it implicitly, then stroked as an outline in the series color.
        for (int i = 0; i < visibleCount; i++) {
            path.reset();

            // v is the row's top edge; min·(i + 1) is its bottom edge, where every path starts and
            // ends.
            float v = min * i;
            int trackSeries = (int) metricTypes.get(i);
            // Point k sits at firstX + k·xSpacing, so the last point lands one spacing short of
            // the plot's right end; the path then runs to viewWidth.
            float firstX = plotLeft + strokeWidth;
            if (trackSeries == 1) {

                maxPower = record.getMaxPower();
                minPower = record.getMinPower();

                int pointsCount = summaryData.points.size();
                // Example: viewWidth 1000 gives plotWidth 900; with strokeWidth 3 and 299 points
                // the spacing is 897 / 299 = 3 px.
                float xSpacing = (plotWidth - strokeWidth) / pointsCount;
                float powerRange = maxPower;
                float bottomMargin = min * 0.3f;

                float xStart = firstX;

                // Starting at the row bottom lets the fill close back along the bottom edge.
                path.moveTo(xStart, min * (i + 1));
                for (int k = 0; k < summaryData.points.size(); k++) {
                    RidePoint point = summaryData.points.get(k);

                    // 计算Y坐标：使用线性变换将功率值映射到Y坐标
                    float y = v + bottomMargin + (1f - point.power / powerRange) * min * 0.65f;

                    // Power is scaled against maxPower alone, so the lower bound of the scale is
                    // zero; with min 50, row 1, power 150 and max 300, y = 50 + 15 + 0.5·32.5 =
                    // 81.25.
                    float x = xStart + (k * xSpacing);
                    path.lineTo(x, y);
                }

                path.lineTo(viewWidth, min * (i + 1));
                canvas.drawPath(path, powerPaint);

                textPaint.setColor(Color.parseColor("#232730"));
                textPaint.setColor(Color.parseColor("#801D2529"));

            } else if (trackSeries == 2) {

                maxHeartRate = record.getMaxHeartRate();
                minHeartRate = record.getMinHeartRate();
                // 设置颜色
                textPaint.setColor(Color.parseColor("#fb8080"));

                int pointsCount = summaryData.points.size();
                float xSpacing = (plotWidth - strokeWidth) / pointsCount;
                float heartRateRange = maxHeartRate;
                float bottomMargin = min * 0.3f;

                float xStart = firstX;

                path.moveTo(xStart, min * (i + 1));
                for (int k = 0; k < summaryData.points.size(); k++) {
                    RidePoint point = summaryData.points.get(k);

                    // 计算Y坐标：使用线性变换将心率值映射到Y坐标
                    float y = v + bottomMargin + (1f - point.heartRate / heartRateRange) * min * 0.65f;

                    float x = xStart + (k * xSpacing);
                    path.lineTo(x, y);
                }

                path.lineTo(viewWidth, min * (i + 1));
                canvas.drawPath(path, heartRatePaint);

                textPaint.setColor(Color.parseColor("#232730"));
                textPaint.setColor(Color.parseColor("#801D2529"));
            } else if (trackSeries == 3) {
                maxCdc = record.getMaxCdc();
                minCdc = record.getMinCdc();

                int pointsCount = summaryData.points.size();
                float xSpacing = (plotWidth - strokeWidth) / pointsCount;
                float cdcRange = maxCdc;
                float bottomMargin = min * 0.3f;

                float xStart = firstX;

                path.moveTo(xStart, min * (i + 1));
                for (int k = 0; k < summaryData.points.size(); k++) {
                    RidePoint point = summaryData.points.get(k);

                    // 计算Y坐标：使用线性变换将踏频值映射到Y坐标
                    float y = v + bottomMargin + (1f - point.cadence / cdcRange) * min * 0.65f;

                    float x = xStart + (k * xSpacing);
                    path.lineTo(x, y);
                }

                path.lineTo(viewWidth, min * (i + 1));
                canvas.drawPath(path, cdcPaint);

                textPaint.setColor(Color.parseColor("#232730"));
                textPaint.setColor(Color.parseColor("#801D2529"));

            } else if (trackSeries == 4) {

                // Both the max and each point's speed pass through the same formatKiloMeter round
                // trip, so the ratio uses one unit.
                maxSpeed = Float.parseFloat(UnitUtil.INSTANCE.formatKiloMeter(record.getMaxSpeed()));
                minSpeed = Float.parseFloat(UnitUtil.INSTANCE.formatKiloMeter(record.getMinSpeed()));



                int pointsCount = summaryData.points.size();
                float xSpacing = (plotWidth - strokeWidth) / pointsCount;
                float sppedRange = maxSpeed;
                float bottomMargin = min * 0.3f;

                float xStart = firstX;

                path.moveTo(xStart, min * (i + 1));
                for (int k = 0; k < summaryData.points.size(); k++) {
                    RidePoint point = summaryData.points.get(k);

                    // 计算Y坐标：使用线性变换将speed值映射到Y坐标
                    float y = v + bottomMargin + (1f - Float.parseFloat(UnitUtil.INSTANCE.formatKiloMeter(point.speed)) / sppedRange) * min * 0.65f;

                    float x = xStart + (k * xSpacing);
                    path.lineTo(x, y);
                }

                path.lineTo(viewWidth, min * (i + 1));
                canvas.drawPath(path, speedPaint);

                textPaint.setColor(Color.parseColor("#232730"));
                textPaint.setColor(Color.parseColor("#801D2529"));

            } else if (trackSeries == 5) {
                // Altitude alone scales between its min and max, so the lowest altitude sits 95%
                // down the row rather than at zero.
                maxAltitude = Float.parseFloat(UnitUtil.INSTANCE.formatMeterUnit(record.getMaxAltitude()));
                minAltitude = Float.parseFloat(UnitUtil.INSTANCE.formatMeterUnit(record.getMinAltitude()));

                int pointsCount = summaryData.points.size();
                float xSpacing = (plotWidth - strokeWidth) / pointsCount;

                float bottomMargin = min * 0.3f;


                float xStart = firstX;

                path.moveTo(xStart, min * (i + 1));
                for (int k = 0; k < summaryData.points.size(); k++) {
                    RidePoint point = summaryData.points.get(k);

                    float altitudeValue = Float.parseFloat(UnitUtil.INSTANCE.formatMeterUnit(point.altitude));
                    // If the max and min altitude are equal, the divisor is zero and this float
                    // expression yields NaN or infinity rather than throwing.
                    float y = v + bottomMargin + (1f - (altitudeValue - minAltitude) / (maxAltitude - minAltitude)) * min * 0.65f;

                    float x = xStart + (k * xSpacing);
                    // 低于最小海拔时贴着本行底部
                    if (altitudeValue < minAltitude){
                        y = min * (i + 1) - (strokeWidth);
                    }

                    path.lineTo(x, y);
                }

                // Ends at the row's bottom-right so the fill covers the full width past the last
                // point.
                path.lineTo(viewWidth, min * (i + 1));
                canvas.drawPath(path, altitudePaint);

                textPaint.setColor(Color.parseColor("#232730"));
                textPaint.setColor(Color.parseColor("#801D2529"));
            }


            // Restores the stroke style, since the marker pass at the end leaves this paint set to
            // fill.
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);

            if (trackSeries == 1) {
                strokePaint.setColor(Color.parseColor("#C780FB"));
            } else if (trackSeries == 2) {
                strokePaint.setColor(Color.parseColor("#fb8080"));
            } else if (trackSeries == 3) {
                strokePaint.setColor(Color.parseColor("#fb80d3"));
            } else if (trackSeries == 4) {
                strokePaint.setColor(Color.parseColor("#479ff5"));
            } else if (trackSeries == 5) {
                strokePaint.setColor(Color.parseColor("#34ce71"));
            }

            // The outline includes the vertical edges from the row bottom up to the first point
            // and from the last point down to viewWidth.
            canvas.drawPath(path, strokePaint);
        }

        // 绘制竖线
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.parseColor("#0CC6AB"));
        // The cursor line spans only the plot area, stopping above the labels.
        canvas.drawLine(cursorX, 0, cursorX, plotHeight, strokePaint);


        strokePaint.setStyle(Paint.Style.FILL);

        // Runs after the curve pass because the max and min fields it scales with were set there.
        for (int i = 0; i < visibleCount; i++) {
            int trackSeries = (int) metricTypes.get(i);
            float v = min * i;
            // Reverses the x spacing: with plotLeft 100, strokeWidth 3, spacing 3 and cursorX 400,
            // (400 − 100 − 3) / 3 = 99, truncated to an index, then clamped to the valid range.
            int index = (int) ((cursorX - plotLeft - strokeWidth) / ((plotWidth - strokeWidth) / summaryData.points.size()));
            if (index >= summaryData.points.size()) {
                index = summaryData.points.size() - 1;
            }
            if (index < 0) {
                index = 0;
            }
            RidePoint selectedPoint = summaryData.points.get(index);
            // The listener is called once per row with the same point, so it gets visibleCount
            // calls per redraw.
            if (dragListener != null) {
                dragListener.accept(selectedPoint);
            }

            // Each marker is a ring: a colored disk of radius 2·dotRadius with a white disk of
            // 1.5·dotRadius over it.
            if (trackSeries == 1) {
                float powerRange = maxPower;
                float bottomMargin = min * 0.3f;
                float drawableHeight = min * 0.65f; // 曲线可绘制区域高度

                float normalizedPower = selectedPoint.power / powerRange;
                float y = v + bottomMargin + (1f - normalizedPower) * drawableHeight;
                strokePaint.setColor(Color.parseColor("#C780FB"));
                canvas.drawCircle(cursorX, y, dotRadius * 2, strokePaint);
                strokePaint.setColor(Color.parseColor("#ffffff"));
                canvas.drawCircle(cursorX, y, dotRadius * 1.5f, strokePaint);
                textPaint.setColor(Color.parseColor("#C780FB"));
            } else if (trackSeries == 2) {
                float heartRate = selectedPoint.heartRate;
                float bottomMargin = min * 0.3f;
                float drawableHeight = min * 0.65f; // 曲线可绘制区域高度

                float normalizedPower = heartRate / maxHeartRate;
                float y = v + bottomMargin + (1f - normalizedPower) * drawableHeight;
                strokePaint.setColor(Color.parseColor("#fb8080"));
                canvas.drawCircle(cursorX, y, dotRadius * 2, strokePaint);
                strokePaint.setColor(Color.parseColor("#ffffff"));
                canvas.drawCircle(cursorX, y, dotRadius * 1.5f, strokePaint);
                textPaint.setColor(Color.parseColor("#fb8080"));

                String value = Math.round(heartRate) + "";
            } else if (trackSeries == 3) {
                float cdc = selectedPoint.cadence;
                float bottomMargin = min * 0.3f;
                float drawableHeight = min * 0.65f; // 曲线可绘制区域高度

                float normalizedPower = cdc / maxCdc;
                float y = v + bottomMargin + (1f - normalizedPower) * drawableHeight;
                strokePaint.setColor(Color.parseColor("#fb80d3"));
                canvas.drawCircle(cursorX, y, dotRadius * 2, strokePaint);
                strokePaint.setColor(Color.parseColor("#ffffff"));
                canvas.drawCircle(cursorX, y, dotRadius * 1.5f, strokePaint);
                textPaint.setColor(Color.parseColor("#fb80d3"));
            } else if (trackSeries == 4) {
                float speed = Float.parseFloat(UnitUtil.INSTANCE.formatKiloMeter(selectedPoint.speed));
                float bottomMargin = min * 0.3f;
                float drawableHeight = min * 0.65f; // 曲线可绘制区域高度

                float normalizedPower = speed / maxSpeed;
                float y = v + bottomMargin + (1f - normalizedPower) * drawableHeight;
                strokePaint.setColor(Color.parseColor("#479ff5"));
                canvas.drawCircle(cursorX, y, dotRadius * 2, strokePaint);
                strokePaint.setColor(Color.parseColor("#ffffff"));
                canvas.drawCircle(cursorX, y, dotRadius * 1.5f, strokePaint);
                textPaint.setColor(Color.parseColor("#479ff5"));
            } else if (trackSeries == 5) {
                float altitude = Float.parseFloat(UnitUtil.INSTANCE.formatMeterUnit(selectedPoint.altitude));
                float bottomMargin = min * 0.3f;
                float drawableHeight = min * 0.65f; // 曲线可绘制区域高度

                float normalizedAltitude = (altitude - minAltitude) / (maxAltitude - minAltitude);  // 相对位置 0~1
                float y = v + bottomMargin + (1f - normalizedAltitude) * drawableHeight;
                // Uses the same snap to the row bottom as the altitude curve, so the dot stays on
                // the drawn line.
                if (altitude < minAltitude){
                    y = min * (i + 1) - (strokeWidth);
                }
                strokePaint.setColor(Color.parseColor("#34ce71"));
                canvas.drawCircle(cursorX, y, dotRadius * 2, strokePaint);
                strokePaint.setColor(Color.parseColor("#ffffff"));
                canvas.drawCircle(cursorX, y, dotRadius * 1.5f, strokePaint);
                textPaint.setColor(Color.parseColor("#34ce71"));

                String value = String.format(Locale.US, "%.0f",altitude);

            }

        }
    }

    public final void moveCursor(float x, float y) {
        // Clamps x to the range from plotLeft + strokeWidth to viewWidth − strokeWidth, keeping
        // the cursor inside the plot.
        cursorX = x < plotLeft + strokeWidth ? plotLeft + strokeWidth : x;
        cursorX = cursorX > (viewWidth - strokeWidth) ? (viewWidth - strokeWidth) : cursorX;
        this.cursorY = y;
        // postInvalidate only schedules a redraw; draw then works out the point index and calls
        // the listener.
        postInvalidate();
    }

    /**
     * Valid only after a draw, since plotHeight is computed there.
     */
    public float getContentHeight() {
        return plotHeight;
    }

    /**
     * 获取各行曲线的类型
     */
    public List<Integer> getContentIndex() {
        return metricTypes;
    }

    public int getCount() {
        return count;
    }


    public int getVisibleCount() {
        return visibleCount;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The measured height replaces the height setData computed, so draw uses the laid-out
        // size.
        viewWidth = getMeasuredWidth();
        height = getMeasuredHeight();
        // The left 10% of the width is kept for the axis and row labels; curves use the remaining
        // plotWidth.
        plotLeft = viewWidth * 0.1f;
        plotWidth = viewWidth - plotLeft;
        // Resets the cursor to the axis on every size change.
        cursorX = plotLeft;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cursorX = event.getX();
                cursorY = event.getY();
                downX = event.getX();
                downY = event.getY();
                // The cursor is placed at the touch point right away, but it is not clamped or
                // redrawn until up or a move while scrubbing.
                tapPending = true;
                // 长按 300ms 后进入拖动模式
                handler.postDelayed(this::startScrubbing, 300);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                float xDiff = Math.abs(x - downX);
                float yDiff = Math.abs(y - downY);
                // Positions are truncated to ints before the 10 px slop test; going past the slop
                // cancels the tap but leaves the pending startScrubbing in place.
                if (xDiff > 10 || yDiff > 10) {
                    tapPending = false;
                }
                if (scrubbing) {
                    moveCursor(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never counts as a tap; an up within the slop clamps the press position
                // and redraws there.
                if (tapPending && event.getAction() == MotionEvent.ACTION_UP) {
                    moveCursor(cursorX, cursorY);
                }
                // Clears the pending startScrubbing so a short press never enters scrub mode.
                handler.removeCallbacksAndMessages(null);
                scrubbing = false;
                // Lets the parent intercept gestures again once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the following moves and the up of the
        // gesture coming to this view.
        return true;
    }

    /**
     * Replaces any earlier listener; null stops the calls.
     */
    public void setDragListener(Consumer<RidePoint> function) {
        this.dragListener = function;
    }

}
