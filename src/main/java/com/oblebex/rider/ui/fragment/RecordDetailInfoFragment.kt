/*
 * Shows one ride record's statistics: two two-column grids of value and label pairs, plus fixed
 * text views for times, temperature, speed, heart rate, power, cadence and altitude. initView must
 * run before showRecord, because showRecord refills the lists that initAdapter gave to the
 * adapters and writes into mBinding. showRecord takes values from the passed Record but decides
 * which sections stay visible from flags on AppGlobalValue.recordSummary. Each grid is notified of
 * its new contents one second later, inside the view's lifecycle scope.
 */
package com.oblebex.rider.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.databinding.FragmentRecordDetailInfoBinding
import com.oblebex.rider.entity.Record
import com.oblebex.rider.extensions.dp
import com.oblebex.rider.extensions.inflateBinding
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.utils.UnitUtil
import com.oblebex.rider.widget.GridSpacingItemDecoration
import com.oblebex.rider.widget.RideRecord
import com.oblebex.rider.databinding.ItemRecordParamBinding
import com.drakeet.multitype.MultiTypeAdapter
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecordDetailInfoFragment : BaseBindingFragment<FragmentRecordDetailInfoBinding>() {

    /**
     * Rows for the lower grid (NP, TSS, IF, balance, smoothness), each with the shown value first
     * and its label or unit second.
     */
    private val mOtherData: MutableList<Pair<String, String>> = arrayListOf()
    private val mOtherAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }
    private val mBaseData: MutableList<Pair<String, String>> = arrayListOf()
    private val mBaseAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }

    /**
     * Assigned only in showRecord; showBaseParams, showOtherParams and showAltitudeInfo read it,
     * so calling them earlier would throw.
     */
    private lateinit var record: Record

    override fun initEvent() {
    }

    override fun initData() {
    }

    /**
     * The adapters are built before the RecyclerViews so that each grid gets an adapter that
     * already has its binder and backing list.
     */
    override fun initView(rootView: View) {
        initAdapter()
        initRecyclerView()
    }

    private fun initAdapter() {
        // The binder for Pair writes first into tvValue and second into tvUnit and casts both to
        // CharSequence, so only pairs of strings should be added to these lists.
        mOtherAdapter.register(
            Pair::class.java,
            ItemBindingBinder(
                { inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean ->
                    inflater.inflateBinding(ItemRecordParamBinding::class.java, parent, attachToParent)
                },
                { b: ItemRecordParamBinding, pair: Pair<*, *> ->
                    b.tvValue.text = pair.first as CharSequence?
                    b.tvUnit.text = pair.second as CharSequence?
                },
                null
            ))
        // The adapter is handed this same list object, so later clear and add calls in
        // showOtherParams change what it shows once it is notified.
        mOtherData.clear()
        mOtherAdapter.items = mOtherData

        mBaseAdapter.register(
            Pair::class.java,
            ItemBindingBinder(
                { inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean ->
                    inflater.inflateBinding(ItemRecordParamBinding::class.java, parent, attachToParent)
                },
                { b: ItemRecordParamBinding, pair: Pair<*, *> ->
                    b.tvValue.text = pair.first as CharSequence?
                    b.tvUnit.text = pair.second as CharSequence?
                },
                null
            ))
        mBaseData.clear()
        mBaseAdapter.items = mBaseData

    }

    private fun initRecyclerView() {
        mBinding.otherRecyclerView.run {
            adapter = mOtherAdapter
            // Two columns, so rows fill left to right, two per line.
            layoutManager = GridLayoutManager(requireActivity(), 2)
            addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    0,
                    22.dp(requireActivity())
                )
            )
        }

        mBinding.baseRecyclerView.run {
            adapter = mBaseAdapter
            layoutManager = GridLayoutManager(requireActivity(), 2)
            addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    0,
                    22.dp(requireActivity())
                )
            )
        }

    }

    /**
     * The record field is set first because the helper calls below read it rather than taking it
     * as a parameter.
     */
    fun showRecord(record: Record) {
        this.record = record
        showBaseParams()
        showOtherParams()
        mBinding.tvDurationDetail.text = record.exerciseTime
        mBinding.tvTotalTime.text = record.totalMovingTime
        // Keeps the second space-separated part of the start time, normally the time of day after
        // the date. A null start time falls back to two spaces, which split into three empty
        // strings, so the view shows an empty text.
        mBinding.tvStartTime.text = (record.startTime ?: "  ").split(" ")[1]
        mBinding.tvEndTime.text = record.endTime
        // The summary's title is used as the average temperature. An empty string or the literal
        // text "null" counts as missing and shows "--".
        if (AppGlobalValue.recordSummary!!.title != ""
            && AppGlobalValue.recordSummary!!.title != "null"
        ) {
            // The number is converted by UnitUtil.formatTemperatureToFahrenheit, and the suffix
            // follows GlobalValue.unitType: 0 gives ℃ and any other value gives ℉.
            mBinding.tvAverageTemperature.text =
                "${
                    UnitUtil.formatTemperatureToFahrenheit(
                        AppGlobalValue.recordSummary!!.title!!.toFloat()
                    )
                }".plus(if (GlobalValue.unitType == 0) "℃" else "℉")
        } else {
            mBinding.tvAverageTemperature.text = "--"
        }
        // The summary's note holds the maximum temperature and is checked the same way as the
        // title.
        if (AppGlobalValue.recordSummary!!.note != ""
            && AppGlobalValue.recordSummary!!.note != "null"
        ) {
            mBinding.tvMaxTemperature.text =
                "${
                    UnitUtil.formatTemperatureToFahrenheit(
                        AppGlobalValue.recordSummary!!.note!!.toFloat()
                    )
                }".plus(if (GlobalValue.unitType == 0) "℃" else "℉")
        } else {
            mBinding.tvMaxTemperature.text = "--"
        }
        // glTemperature is expected to hold the average cell at index 0 and the maximum cell at
        // index 1. If the average is missing, index 0 is removed, so the maximum cell moves to
        // index 0 and a second removeViewAt(0) drops it too. If only the maximum is missing, index
        // 1 is removed.
        if (mBinding.tvAverageTemperature.text == "--") {
            mBinding.glTemperature.removeViewAt(0)
            if (mBinding.tvMaxTemperature.text == "--") {
                mBinding.glTemperature.removeViewAt(0)
                mBinding.llTemprature.visibleGone()
                mBinding.glTemperature.visibleGone()
            }
        } else {
            if (mBinding.tvMaxTemperature.text == "--") {
                mBinding.glTemperature.removeViewAt(1)
            }
        }
        AppGlobalValue.recordSummary?.let {
            if (!it.hasSpeed) {
                mBinding.llSpeedDetail.visibleGone()
            } else {
                // Locale.US keeps a dot as the decimal separator. "%.1f" rounds the converted
                // value to one decimal, for example 25.46 becomes "25.5".
                mBinding.tvMinSpeed.text =
                    String.format(Locale.US, "%.1f", UnitUtil.formatKiloMeter(record.minSpeed).toFloat())
                mBinding.tvAveSpeed.text =
                    String.format(
                        Locale.US,
                        "%.1f",
                        UnitUtil.formatKiloMeter(record.avgSpeed?.toFloat() ?: 0f).toFloat()
                    )
                mBinding.tvMaxSpeed.text =
                    String.format(Locale.US, "%.1f", UnitUtil.formatKiloMeter(record.maxSpeed).toFloat())
            }
            if (!it.hasHeartRate) {
                mBinding.llHeartRateDetail.visibleGone()
            } else {
                // roundToInt rounds halves upward, so 142.5 is shown as 143.
                mBinding.tvMinHeartRate.text = record.minHeartRate.roundToInt().toString()
                mBinding.tvAveHeartRate.text = record.aveHeartRate.roundToInt().toString()
                mBinding.tvMaxHeartRate.text = record.maxHeartRate.roundToInt().toString()
            }

            if (!it.hasPower) {
                mBinding.llPowerDetail.visibleGone()
            } else {
                mBinding.tvMinPower.text = record.minPower.roundToInt().toString()
                mBinding.tvAvePower.text = record.avePower.roundToInt().toString()
                mBinding.tvMaxPower.text = record.maxPower.roundToInt().toString()
            }

            if (!it.hasCadence) {
                mBinding.llCdcDetail.visibleGone()
            } else {
                mBinding.tvMinCdc.text = record.minCdc.roundToInt().toString()
                mBinding.tvAveCdc.text = record.aveCadence.roundToInt().toString()
                mBinding.tvMaxCdc.text = record.maxCdc.roundToInt().toString()
            }

            // The unit follows the same rule as the converted values above: unitType 0 gives
            // metric and anything else gives imperial.
            if (GlobalValue.unitType == 0)
                mBinding.speedDetailUnit.text = "km/h"
            else
                mBinding.speedDetailUnit.text = "mph"

            showAltitudeInfo(it)

        }

        // The record id is placed into a formatted string resource.
        mBinding.tvRecordId.text = getString(R.string.common_activity_id, this.record.id)
    }

    /**
     * The summary decides whether altitude is shown, but the numbers come from the record field.
     * They are converted by formatMeterUnit and rounded to whole metres or feet.
     */
    private fun showAltitudeInfo(recordSummary: RideRecord) {
        if (recordSummary.hasAltitude) {
            mBinding.tvAveAltitude.text =
                UnitUtil.formatMeterUnit(record.aveAltitude).toFloat().roundToInt().toString()
            mBinding.tvMinAltitude.text =
                UnitUtil.formatMeterUnit(record.minAltitude).toFloat().roundToInt().toString()
            mBinding.tvMaxAltitude.text =
                UnitUtil.formatMeterUnit(record.maxAltitude).toFloat().roundToInt().toString()
            mBinding.tvDetailAltitudeUnit.text = if (GlobalValue.unitType == 0) "m" else "ft"
        } else {
            mBinding.llAltitudeDetail.visibleGone()
        }
    }

    /**
     * Rows are added in a fixed order: average speed, distance, total climb, kcal. Each row is
     * added only when its flag on the record is set, so the grid can hold from zero to four cells.
     */
    private fun showBaseParams() {
        mBaseData.clear()
        if (record.hasAvgSpeed) {
            val avgSpeed =
                String.format(
                    Locale.US,
                    "%.1f",
                    UnitUtil.formatKiloMeter(record.avgSpeed?.toFloat() ?: 0f).toFloat()
                )
            var avgSpeedUnit = "km/h"
            if (GlobalValue.unitType != 0) {
                avgSpeedUnit = "mph"
            }
            // The label comes from a string resource with the unit filled in, for example "km/h"
            // or "mph".
            mBaseData.add(avgSpeed to getString(R.string.record_detail_share_avg_speed, avgSpeedUnit))
        }
        if (record.hasDistance) {
            // The distance is shown exactly as formatKiloMeter returns it, with no extra rounding,
            // unlike the speed above.
            val distance = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f)
            var distanceUnit = "km"
            if (GlobalValue.unitType != 0) {
                distanceUnit = "mi"
            }
            mBaseData.add(distance to getString(R.string.record_detail_distance, distanceUnit))
        }
        if (record.hasTotalClimb) {
            val totalClimb = UnitUtil.formatMeterUnit((record.climb)).toFloat().roundToInt()
                .toString()
            var climbUnit = "m"
            if (GlobalValue.unitType != 0) {
                climbUnit = "ft"
            }
            mBaseData.add(totalClimb to getString(R.string.record_detail_share_climb, climbUnit))
        }
        if (record.hasKcal) {
            val kcal = record.calories.toString()
            mBaseData.add(kcal to getString(R.string.kcal_unit))
        }
        // The refresh is delayed by one second. It runs in the view lifecycle scope, so it is
        // cancelled if the view is destroyed before the delay ends.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            mBaseAdapter.notifyDataSetChanged()
        }
        // Visibility is set right away from the list size, so an empty list hides both the grid
        // and its section, even before the delayed refresh runs.
        mBinding.baseRecyclerView.visibility =
            if (mBaseData.size > 0) View.VISIBLE else View.GONE
        mBinding.llBase.visibility =
            if (mBaseData.size > 0) View.VISIBLE else View.GONE
    }

    private fun showOtherParams() {
        mOtherData.clear()
        if (record.hasNP) {
            // NP and TSS are shown with no decimals, for example 212.6 becomes "213". IF keeps
            // three decimals, so 0.8456 becomes "0.846".
            mOtherData.add("%.0f".format(Locale.US, record.np) to "NP(watt)")
        }
        if (record.hasTSS) {
            mOtherData.add("%.0f".format(Locale.US, record.tss) to "TSS")
        }
        if (record.hasIf) {
            mOtherData.add("%.3f".format(Locale.US, record.recordIf) to "IF")
        }
        if (record.hasLeftRightBalance) {
            // Left and right balance are joined as "left/right" using their default string form,
            // with no formatting.
            mOtherData.add(
                "${record.leftBalance}/${record.rightBalance}" to getString(R.string.record_summary_balance_unit)
            )
        }
        if (record.hasSmoothness) {
            mOtherData.add(
                "${record.avgLeftPedalSmoothness.roundToInt()}/${record.avgRightPedalSmoothness.roundToInt()}" to getString(
                    R.string.pedaling_smoothness_unit
                )
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            mOtherAdapter.notifyDataSetChanged()
        }
        mBinding.otherRecyclerView.visibility =
            if (mOtherData.size > 0) View.VISIBLE else View.GONE
        mBinding.llOtherData.visibility =
            if (mOtherData.size > 0) View.VISIBLE else View.GONE
    }

    /**
     * The factory takes no arguments; the record is passed in later through showRecord.
     */
    companion object {
        @JvmStatic
        fun newInstance(): RecordDetailInfoFragment {
            return RecordDetailInfoFragment()
        }
    }
}
