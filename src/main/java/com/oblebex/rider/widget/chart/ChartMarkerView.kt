/*
 * Shows a tooltip for a highlighted point on a chart with one or two data sets. It has one title
 * and value row per data set, labelled by reading the data set's label as a ChartType, plus the
 * entry's x formatted as a duration. refreshContent fills the text and sizes the views and the
 * outer ConstraintLayout from measured text widths, then hands off to the base class. draw then
 * places the marker horizontally so it stays within the chart.
 */
package com.oblebex.rider.widget.chart

import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.highlight.Highlight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.oblebex.rider.R
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.UnitConvertUtil
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry

import java.util.Locale

import kotlin.math.max

@SuppressLint("ViewConstructor")
class ChartMarkerView(
    context: Context, layoutRes: Int
) : MarkerView(context, layoutRes) {
    companion object {
        private const val TAG = "ChartMarkerView"
    }

    /**
     * Each view is looked up in the inflated layoutRes, so every id must exist there; a null
     * result fails the non-null property when the view is constructed.
     */
    private val constraintLayout: ConstraintLayout = findViewById(R.id.constraintLayout)
    private val tvTitle1: TextView = findViewById(R.id.tvTitle1)
    private val tvDesc1: TextView = findViewById(R.id.tvDesc1)
    private val tvTitle2: TextView = findViewById(R.id.tvTitle2)
    private val tvDesc2: TextView = findViewById(R.id.tvDesc2)
    private val tvTime: TextView = findViewById(R.id.tvTime)

    /**
     * Measures the given string, not the view's current text, using that view's Paint, so the
     * pixel width reflects its text size and typeface.
     */
    fun calculateTextWidth(textView: TextView, text: String): Float {
        val paint: Paint = textView.paint
        return paint.measureText(text)
    }

    /**
     * posY is not used: the vertical argument passed on is always minus half the marker height,
     * and the base draw then applies getOffset.
     */
    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val chart = chartView ?: return
        val chartWidth = chart.width.toFloat()  // 图表的宽度

        val markerWidth = width.toFloat()
        val markerHeight = height.toFloat()

        // With a 1000px chart and a 200px marker, posX 900 gives 900 + 200 > 1000, so finalX
        // becomes 700; posX -10 becomes 0. The clamp to 0 runs only when no right shift happened.
        var finalX = posX

        // 如果 marker 超出图表右边界，将其移到左侧
        if (finalX + markerWidth > chartWidth) {
            finalX -= markerWidth  // 移动到左侧
        } else if (finalX < 0) {
            // 确保左边界不会小于 0
            finalX = 0f
        }

        // 调用默认的 draw 方法
        super.draw(canvas, finalX, -markerHeight / 2)
    }

    // 设置Marker的偏移量，避免挡住数据点
    override fun getOffset(): MPPointF {
        // Raises the marker by its full height so its bottom edge sits at the draw point, while x
        // stays unchanged.
        return MPPointF(0f, -height.toFloat())
    }

    @SuppressLint("DefaultLocale")
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // With no entry or no chart, nothing is filled in and the views keep the text from the
        // previous highlight.
        if (e == null) {
            // 处理 e 为空的情况
            super.refreshContent(e, highlight)
            return
        }

        // data
        val chartView = chartView
        if (chartView == null) {
            super.refreshContent(e, highlight)
            return
        }
        val data = chartView.data
        // Index 0 always supplies the first row. getDataSetByIndex returns null for an index past
        // the last set, so a single-set chart leaves dataSet2 null and hides the second row.
        val dataSet = data.getDataSetByIndex(0)
        val dataSet2 = data.getDataSetByIndex(1)

        // 高亮数据
        val entry1 = dataSet.getEntryForXValue(e.x, e.y)
        // The label must match a ChartType constant name exactly, or valueOf throws
        // IllegalArgumentException.
        val type = com.oblebex.rider.model.ChartType.valueOf(dataSet.label)
        var desc1 = ""
        var title1 = ""
        var desc2 = ""
        var title2 = ""
        // Locale.US keeps the digits and the decimal point independent of the device locale.
        // Integer formats truncate toward zero, so altitude 123.9 shows 123, while speed keeps one
        // rounded decimal, so 23.46 shows 23.5.
        when (type) {
            com.oblebex.rider.model.ChartType.Altitude -> {
                title1 = chartView.context.getString(R.string.chart_altitude)
                desc1 =
                    String.format(Locale.US, "%d" + UnitConvertUtil.getAltitudeUnit(), entry1.y.toInt())
            }

            com.oblebex.rider.model.ChartType.HeartRate -> {
                title1 = chartView.context.getString(R.string.chart_heart_rate)
                desc1 = String.format(Locale.US, "%dbpm", entry1.y.toInt())
            }

            com.oblebex.rider.model.ChartType.Power -> {
                title1 = chartView.context.getString(R.string.power)
                desc1 = String.format(Locale.US, "%dw", entry1.y.toInt())
            }

            com.oblebex.rider.model.ChartType.Cadence -> {
                title1 = chartView.context.getString(R.string.cdc_param)
                desc1 = String.format(Locale.US, "%drpm", entry1.y.toInt())
            }

            com.oblebex.rider.model.ChartType.Speed -> {
                title1 = chartView.context.getString(R.string.chart_speed)
                desc1 = String.format(Locale.US, "%.1f" + UnitConvertUtil.getSpeedUnit(), entry1.y)
            }
        }
        tvTitle1.setText(title1)
        tvDesc1.setText(desc1)

        // The second row uses the same label-to-format mapping on the second data set's entry at
        // the same x.
        if (dataSet2 != null) {
            val entry2 = dataSet2.getEntryForXValue(e.x, e.y)
            val type2 = com.oblebex.rider.model.ChartType.valueOf(dataSet2.label)
            when (type2) {
                com.oblebex.rider.model.ChartType.Altitude -> {
                    title2 = chartView.context.getString(R.string.chart_altitude)
                    desc2 =
                        String.format(Locale.US, "%d" + UnitConvertUtil.getAltitudeUnit(), entry2.y.toInt())
                }

                com.oblebex.rider.model.ChartType.HeartRate -> {
                    title2 = chartView.context.getString(R.string.chart_heart_rate)
                    desc2 = String.format(Locale.US, "%dbpm", entry2.y.toInt())
                }

                com.oblebex.rider.model.ChartType.Power -> {
                    title2 = chartView.context.getString(R.string.power)
                    desc2 = String.format(Locale.US, "%dw", entry2.y.toInt())
                }

                com.oblebex.rider.model.ChartType.Cadence -> {
                    title2 = chartView.context.getString(R.string.cdc_param)
                    desc2 = String.format(Locale.US, "%drpm", entry2.y.toInt())
                }

                com.oblebex.rider.model.ChartType.Speed -> {
                    title2 = chartView.context.getString(R.string.chart_speed)
                    desc2 = String.format(Locale.US, "%.1f" + UnitConvertUtil.getSpeedUnit(), entry2.y)
                }
            }
            tvTitle2.text = title2
            tvDesc2.text = desc2
            tvTitle2.visibility = View.VISIBLE
            tvDesc2.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden row takes no space. desc2 and title2 stay
            // empty and add nothing to the width computed below.
            tvTitle2.visibility = View.GONE
            tvDesc2.visibility = View.GONE
        }

        // 计算 tvTitle1 与 tvDesc1 的宽度，并把较窄的一个设为较长的宽度
        val time = DateUtil.formatDuration(entry1.x.toLong())
        // The time line comes from the first data set's entry x, truncated to Long.
        tvTime.text = time
        // One dp of slack is added only to the first row's title and value widths.
        val paddingDp =
            ScreenUtil.dp2px(ContextProvider.applicationContext, 1.0f).toFloat()
        val cTitle1Width = calculateTextWidth(tvTitle1, title1)
        val title1Width: Float = cTitle1Width + paddingDp
        val cDesc1Width = calculateTextWidth(tvDesc1, desc1)
        val desc1Width: Float = cDesc1Width + paddingDp

        val finalWidth: Float
        val finalDescWidth: Float
        // Both title1 and desc1 get an explicit width equal to the wider one, so neither keeps a
        // narrower width from an earlier value.
        if (title1Width > desc1Width) {
            finalWidth = title1Width
            finalDescWidth = title1Width
        } else if (title1Width < desc1Width) {
            finalWidth = desc1Width
            finalDescWidth = desc1Width
        } else {
            finalWidth = title1Width
            finalDescWidth = desc1Width
        }
        val layoutParams1 = tvTitle1.getLayoutParams()
        layoutParams1.width = finalWidth.toInt()
        tvTitle1.layoutParams = layoutParams1
        val layoutParams2 = tvDesc1.getLayoutParams()
        layoutParams2.width = finalDescWidth.toInt()
        tvDesc1.layoutParams = layoutParams2

        val cTimeWidth = calculateTextWidth(tvTime, time)
        val timeWidth: Float = cTimeWidth
        // The second row's texts are each added to the first row's shared width, and the largest
        // of these and the time width, plus 35dp, becomes the layout width. For example, 58 + 30 =
        // 88 and 58 + 20 = 78 against a 100px time gives 100 + 35dp.
        val desc2Width: Float = finalWidth + calculateTextWidth(tvDesc2, desc2)
        val title2Width: Float = finalDescWidth + calculateTextWidth(tvTitle1, title2)
        val maxWidth = max(max(timeWidth, desc2Width), title2Width)
        val finalPadding =
            maxWidth + ScreenUtil.dp2px(ContextProvider.applicationContext, 35.0f).toFloat()

        // 将计算后的宽度设置到 ConstraintLayout 的布局参数
        val layoutParams = constraintLayout.layoutParams
        layoutParams.width = finalPadding.toInt()
        constraintLayout.layoutParams = layoutParams

        // Called last because the base refreshContent measures and lays out the marker, which
        // applies the widths just set before draw runs.
        super.refreshContent(e, highlight)
    }
}
