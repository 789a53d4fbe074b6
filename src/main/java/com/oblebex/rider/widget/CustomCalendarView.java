/*
 * Draws a scrollable month grid of seven columns, where each cell is one seventh of the view's
 * width and twice as tall as it is wide. setMonthData supplies the cells and stamps each numbered
 * day with a yyyy/MM/dd key. setRecordInfo supplies ride records, which draw matches to cells by
 * that key and lists as coloured boxes under the day number. onSizeChanged and setMonthData both
 * set the dayWidth and rowHeight fields, and draw, the tap handler and the scroll logic all read
 * them, so cells only land in place once a size is known. A tap resolves to a cell and is passed
 * to the consumer given to setItemClick.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.util.Consumer;

import com.oblebex.rider.entity.Record;
import com.oblebex.rider.entity.RecordDayInfo;
import com.oblebex.rider.entity.RecordMonthInfo;
import com.oblebex.rider.extensions.ResUtil;
import com.oblebex.rider.lib_sdk_base.R;
import com.oblebex.rider.model.GlobalValue;
import com.oblebex.rider.repo.local.CourseCalculateTool;
import com.oblebex.rider.ui.fragment.DayInfo;
import com.oblebex.rider.ui.fragment.MonthInfo;
import com.oblebex.rider.utils.ScreenUtil;
import com.oblebex.rider.utils.UnitUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CustomCalendarView extends View {
    /**
     * Grid cells in row-major order: index i sits in row i / 7 and column i % 7, so blank cells
     * with empty day text still take a slot.
     */
    public final ArrayList<DayInfo> dayList = new ArrayList<>();
    public MonthInfo monthInfo;
    /**
     * Today's year, 1-based month and day are read once in init and never refreshed, so a view
     * kept alive past midnight keeps the old date.
     */
    public int todayYear;
    public int todayMonth;
    public int todayDay;
    public float dayWidth;
    public Path path;
    public float viewWidth;
    public float viewHeight;
    /**
     * Always twice dayWidth, and always set together with it.
     */
    public float rowHeight;
    public float lineWidth;
    public float padding;
    public float spacing;
    public Paint strokePaint;
    public Paint textPaint;
    public Paint recordPaint;
    public Rect textBounds;
    public RecordMonthInfo recordInfo;
    public GestureDetector gestureDetector;
    public float circleRadius;
    /**
     * Y of the previous touch event, used to turn each ACTION_MOVE into a scroll delta.
     */
    public float lastTouchY;
    public Consumer<DayInfo> itemClickListener;
    /**
     * Per-record list of line codes built in draw; its order sets the order of the text lines
     * inside a record box, and it is cleared before each record.
     */
    public ArrayList<Integer> tagColors = new ArrayList<>(4);

    public CustomCalendarView(Context context) {
        super(context);
        init();
    }

    public CustomCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Converts sizes from dp once and builds the paints, the gesture detector and today's date;
     * every constructor calls it.
     */
    public final void init() {
        lineWidth = ScreenUtil.INSTANCE.dp2px(getContext(), 1);
        padding = ScreenUtil.INSTANCE.dp2px(getContext(), 2);
        spacing = ScreenUtil.INSTANCE.dp2px(getContext(), 3);
        circleRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 9);
        path = new Path();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(lineWidth);
        strokePaint.setColor(getContext().getResources().getColor(com.oblebex.rider.R.color.white));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 13));
        textPaint.setColor(getContext().getResources().getColor(com.oblebex.rider.R.color.color_801d2529));

        recordPaint = new Paint();
        recordPaint.setAntiAlias(true);
        recordPaint.setDither(true);
        recordPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 11.5f));
        recordPaint.setTextAlign(Paint.Align.LEFT);
        // Record text uses a font file bundled as a resource, separate from the day-number paint.
        Typeface typeface = TypefaceCompat.createFromResourcesFontFile(getContext(), getContext().getResources(), com.oblebex.rider.R.font.oswald_variablefont_wght, "", Typeface.NORMAL);
        recordPaint.setTypeface(typeface);
        recordPaint.setColor(getContext().getResources().getColor(com.oblebex.rider.R.color.color_1D2529));

        textBounds = new Rect();

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            // Returning true claims the gesture; without it GestureDetector would not go on to
            // report onSingleTapUp.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float x = e.getX();
                // Adding the scroll offset turns the touch point into grid coordinates, so a tap
                // works on rows scrolled into view.
                float y = e.getY() + getScrollY();

                // Scans the cells for the one whose column and row bands strictly contain the
                // point; with dayWidth 154, a tap at x 400 lands in column 2 (308 to 462). A point
                // exactly on a boundary matches no cell. Blank cells match too, and the consumer
                // is called without a null check, so a listener should be set before taps arrive.
                for (int index = 0; index < getDayList(CustomCalendarView.this).size(); index++) {
                    int rowIndex = index / 7;
                    int columnIndex = index % 7;

                    if (getDayWidth(CustomCalendarView.this) * columnIndex < x && x < getDayWidth(CustomCalendarView.this) * (columnIndex + 1)) {
                        if (rowIndex * getRowHeight(CustomCalendarView.this) < y && y < (rowIndex + 1) * getRowHeight(CustomCalendarView.this)) {
                            DayInfo day = getDayList(CustomCalendarView.this).get(index);
                            getItemClick(CustomCalendarView.this).accept(day);
                            return true;
                        }
                    }
                }

                return super.onSingleTapUp(e);
            }
        });

        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Static accessors that the anonymous gesture listener uses to read this view's fields.
     */
    public static ArrayList<DayInfo> getDayList(CustomCalendarView view) {
        return view.dayList;
    }

    public static float getDayWidth(CustomCalendarView view) {
        return view.dayWidth;
    }

    public static float getRowHeight(CustomCalendarView view) {
        return view.rowHeight;
    }

    public static Consumer<DayInfo> getItemClick(CustomCalendarView view) {
        return view.itemClickListener;
    }

    /**
     * Paints each cell whose day text is non-empty: a top rule, a filled background, the day
     * number, a circle behind today, then any records whose day key matches. Geometry comes from
     * dayWidth and rowHeight, and monthInfo must already be set by setMonthData.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        tagColors.clear();
        for (int index = 0; index < dayList.size(); index++) {
            DayInfo day = dayList.get(index);
            if (!day.getDayText().isEmpty()) {
                path.reset();
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(Color.parseColor("#F5F9FA"));

                int rowIndex = index / 7;
                int columnIndex = index % 7;
                path.moveTo(dayWidth * columnIndex, rowHeight * rowIndex);
                path.lineTo(dayWidth * (columnIndex + 1), rowHeight * rowIndex);
                canvas.drawPath(path, strokePaint);

                strokePaint.setStyle(Paint.Style.FILL);

                // Days from a neighbouring month get the dimmer text colour; the background fill
                // is the same either way.
                if (day.getMonth() == monthInfo.getMonth()) {
                    textPaint.setColor(ResUtil.Companion.getColor(R.color.text_h2));
                    strokePaint.setColor(Color.parseColor("#FFFEFC"));
                } else {
                    textPaint.setColor(ResUtil.Companion.getColor(R.color.text_h4));
                    strokePaint.setColor(Color.parseColor("#FFFEFC"));
                }

                // Starting the fill lineWidth below the row top keeps the rule just drawn visible
                // above it.
                canvas.drawRect(dayWidth * columnIndex, rowIndex * rowHeight + lineWidth, dayWidth * (columnIndex + 1), rowHeight * (rowIndex + 1), strokePaint);

                textPaint.getTextBounds(day.getDayText(), 0, day.getDayText().length(), textBounds);
                textPaint.setTextAlign(Paint.Align.CENTER);

                strokePaint.setStyle(Paint.Style.FILL);
                strokePaint.setColor(ResUtil.Companion.getColor(R.color.btn_primary));

                // todayMonth is 1-based like day.getMonth(), and the day is compared as text. No
                // highlight is drawn when today appears as an overflow day of a neighbouring
                // month.
                if (day.getYear() == todayYear && day.getMonth() == todayMonth && day.getDayText().equals(String.valueOf(todayDay))) {
                    if (day.getMonth() == monthInfo.getMonth()) {
                        canvas.drawCircle(dayWidth * columnIndex + dayWidth / 2, rowIndex * rowHeight + padding + circleRadius, circleRadius, strokePaint);
                        textPaint.setColor(Color.parseColor("#FFFFFFFF"));
                    }
                }

                // The baseline sits at row top + padding + circleRadius + half the text height,
                // which centres the digits on the today circle's centre.
                canvas.drawText(day.getDayText(), dayWidth * columnIndex + dayWidth / 2, rowIndex * rowHeight + textBounds.height() / 2 + padding + circleRadius, textPaint);

                // A cell's key from setMonthData must equal RecordDayInfo.getDay() for its records
                // to show; the whole record list is scanned for every cell.
                if (recordInfo != null && recordInfo.getDataList() != null && !recordInfo.getDataList().isEmpty()) {
                    for (RecordDayInfo recordDayInfo : recordInfo.getDataList()) {
                        if (recordDayInfo.getRecordList() != null && !recordDayInfo.getRecordList().isEmpty()) {
                            if (recordDayInfo.getDay().equals(day.getDayString())) {
                                // Record boxes fill the band from below the circle area down to
                                // spacing above the row's bottom; once top reaches bottom, the
                                // remaining records are dropped.
                                float top = rowIndex * rowHeight + padding * 2 + circleRadius * 2;
                                float bottom = (rowIndex + 1) * rowHeight - spacing;
                                for (int recordIndex = 0; recordIndex < recordDayInfo.getRecordList().size(); recordIndex++) {
                                    if (top >= bottom) {
                                        break;
                                    }

                                    Record record = recordDayInfo.getRecordList().get(recordIndex);

                                    String distance;
                                    String time;
                                    String power;
                                    String heartRateStr;
                                    int count = 0;
                                    // Unit type 0 shows the raw distance string with km. Any other
                                    // value formats it through UnitUtil.formatKiloMeter with mi,
                                    // treating a null distance as 0.
                                    if (GlobalValue.INSTANCE.getUnitType() == 0) {
                                        if (record.getDistance() == null) {
                                            distance = 0 + "km";
                                        } else {
                                            distance = record.getDistance() + "km";
                                        }
                                    } else {
                                        distance = UnitUtil.INSTANCE
                                                .formatKiloMeter(record.getDistance() == null ? 0.0f : Float.parseFloat(record.getDistance())) + "mi";
                                    }
                                    time = record.getTimeDurationFormat();
                                    power = record.getPower() + "w";
                                    heartRateStr = record.getHeartRate() + "bpm";

                                    // Line codes: 11 distance, 22 duration, 33 power, 44 heart rate
                                    tagColors.clear();
                                    // For P6Fit records, power takes the first line instead of
                                    // distance, and the later power check is skipped so power is
                                    // not listed twice.
                                    if (record.isP6Fit()) {
                                        tagColors.add(33);
                                        count++;
                                    } else if (!distance.equals("0km") && !distance.equals(UnitUtil.INSTANCE.formatKiloMeter(0.0f) + "mi")) {
                                        tagColors.add(11);
                                        count++;
                                    }

                                    if (!time.isEmpty()) {
                                        tagColors.add(22);
                                        count++;
                                    }
                                    if (!record.isP6Fit() && !power.equals("0w")) {
                                        tagColors.add(33);
                                        count++;
                                    }
                                    if (!heartRateStr.equals("0bpm")) {
                                        tagColors.add(44);
                                        count++;
                                    }

                                    // All lines share the height measured from the power string.
                                    // Box height is count × (text height + 2 × spacing): a 20 px
                                    // text height, 9 px spacing and three lines give 114 px,
                                    // clipped to bottom.
                                    recordPaint.getTextBounds(power, 0, power.length(), textBounds);
                                    float recordBottom = top + count * (textBounds.height() + spacing * 2);
                                    float rectBottom = recordBottom > bottom ? bottom : recordBottom;

                                    strokePaint.setStyle(Paint.Style.FILL);
                                    // The box fill and the power line's colour both come from the
                                    // power interval that CourseCalculateTool derives from the
                                    // record's power.
                                    strokePaint.setColor(ResUtil.Companion.getTransparentColor(CourseCalculateTool.Companion.getPowerIntervalColorTransparentString(CourseCalculateTool.Companion.getPowerInterval(record.getPower()))));
                                    canvas.drawRoundRect(dayWidth * columnIndex + spacing, top, (dayWidth * (columnIndex + 1)) - spacing, rectBottom, padding, padding, strokePaint);

                                    recordPaint.setColor(getContext().getResources().getColor(R.color.text_h1));

                                    for (int index1 = 0; index1 < count; index1++) {
                                        // The baseline of line n is top + h × (n + 1) + spacing ×
                                        // (2n + 1). With h 20 and spacing 9, lines sit at top +
                                        // 29, top + 67 and top + 105, so each line has spacing
                                        // above and below it. Lines whose baseline reaches bottom
                                        // are not drawn.
                                        float textTop = top + textBounds.height() * (index1 + 1) + spacing * ((index1 * 2) + 1);
                                        if (textTop >= bottom) {
                                            break;
                                        }

                                        switch (tagColors.get(index1)) {
                                            case 11:
                                                recordPaint.setColor(getContext().getResources().getColor(R.color.text_h1));
                                                canvas.drawText(distance, dayWidth * columnIndex + spacing + padding, textTop, recordPaint);
                                                break;
                                            case 22:
                                                recordPaint.setColor(getContext().getResources().getColor(R.color.text_h3));
                                                canvas.drawText(time, dayWidth * columnIndex + spacing + padding, textTop, recordPaint);
                                                break;
                                            case 33:
                                                recordPaint.setColor(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(record.getPower()))));
                                                canvas.drawText(power, dayWidth * columnIndex + spacing + padding, textTop, recordPaint);
                                                break;
                                            case 44:
                                                recordPaint.setColor(getContext().getResources().getColor(R.color.text_h3));
                                                canvas.drawText(heartRateStr, dayWidth * columnIndex + spacing + padding, textTop, recordPaint);
                                                break;
                                        }
                                    }
                                    // The next record starts spacing below this box's unclipped
                                    // bottom, so an overflowing box ends the loop at the top
                                    // check.
                                    top = recordBottom + spacing;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the displayed month: copies the cells, stamps their keys, recomputes geometry if a
     * width is known, returns to the top and requests a redraw.
     */
    public void setMonthData(MonthInfo month, List<DayInfo> daysInMonth) {
        monthInfo = month;
        dayList.clear();
        dayList.addAll(daysInMonth);

        for (int index = 0; index < dayList.size(); index++) {
            DayInfo day = dayList.get(index);
            if (!day.getDayText().isEmpty()) {
                // Builds the zero-padded key that record days are matched against: month 3 and day
                // text "7" give the year followed by "/03/07". Day text must parse as an integer,
                // or Integer.valueOf throws.
                day.setDayString(day.getYear() + "/" + String.format(Locale.US, "%02d", day.getMonth()) + "/" + String.format(Locale.US, "%02d", Integer.valueOf(day.getDayText())));
            }
        }

        // Before the first layout viewWidth is still 0, and onSizeChanged sets the geometry later.
        if (viewWidth != 0) {
            dayWidth = viewWidth / 7;
            rowHeight = dayWidth * 2;
        }

        // A new month may have fewer rows, so the old scroll offset is dropped.
        scrollTo(0, 0);

        postInvalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With a measured width of 1080 px, each cell is about 154.3 px wide and 308.6 px tall.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        dayWidth = viewWidth / 7;
        rowHeight = dayWidth * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the gesture detector first, so taps are recognised whether or not
        // the grid scrolls.
        gestureDetector.onTouchEvent(event);

        // The row count rounds up: 35 cells make 5 rows, and 36 make 6.
        int size = dayList.size() / 7 + (dayList.size() % 7 > 0 ? 1 : 0);
        float totalHeight = rowHeight * size;
        float maxScrollY = totalHeight - viewHeight;
        // When all rows fit there is nothing to scroll, but true is still returned so the rest of
        // the gesture keeps arriving for tap detection.
        if (viewHeight >= totalHeight) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = event.getY();
            }
            break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                float dy = currentY - lastTouchY;
                lastTouchY = currentY;
                // Scrolling only runs while the offset lies within 0..maxScrollY, and dy is
                // trimmed to keep it there. At scroll 100 with a maximum of 300, a finger move of
                // -250 is cut to -200, and scrollBy moves exactly to 300. Content moves opposite
                // to dy.
                if (getScrollY() <= maxScrollY && getScrollY() >= 0) {
                    if (dy < 0 && getScrollY() - dy > maxScrollY) {
                        dy = -(maxScrollY - getScrollY());
                    }

                    if (dy > 0 && getScrollY() - dy < 0) {
                        dy = getScrollY();
                    }
                    // The int cast drops fractions, so a move under one pixel per event scrolls
                    // nothing while lastTouchY still advances.
                    scrollBy(0, -(int) dy);
                }
                break;
        }
        return true;
    }

    /**
     * Receives the DayInfo of each tapped cell.
     */
    public void setItemClick(Consumer<DayInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Passing null clears the records for the next draw but does not request one itself.
     */
    public void setRecordInfo(RecordMonthInfo recordInfo) {
        this.recordInfo = recordInfo;
        if (recordInfo != null) {
            postInvalidate();
        }
    }
}
