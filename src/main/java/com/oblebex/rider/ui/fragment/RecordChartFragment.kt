/*
 * Shows a ride record's altitude, speed, heart-rate, power and cadence data as summary charts,
 * with axis labels, min ~ max ranges and, for heart rate and power, zone tables. showRecord stores
 * the record and, when AppGlobalValue.recordSummary exists, passes it to one builder per metric.
 * Each builder hides its section if that metric is missing. Otherwise it builds bottom-axis labels
 * from time or distance quarters and right-axis labels from value quarters. The tap handlers open
 * the full chart screen, using the file path from the activity-scoped UserDataViewModel and the
 * stored record. When the user has no MHR or FTP setting, a prompt opens a picker, and
 * updateMhrOrFtp writes the choice back.
 */
package com.oblebex.rider.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentRecordChartBinding
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.ext.pickFtp
import com.oblebex.rider.ext.pickMhr
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.viewLifecycleScope
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.singleConfirm
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.ChartType
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.UserViewModel
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.ui.activity.TrackLineChartActivity
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.setting.RulerSettingDialog
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.UnitUtil
import com.oblebex.rider.widget.RideRecord
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt

class RecordChartFragment : BaseBindingFragment<FragmentRecordChartBinding>() {

    companion object {

        @JvmStatic
        fun newInstance() = RecordChartFragment()

        private const val TAG = "RecordChartFragment"
    }

    /**
     * Scoped to the host activity in initView, so every fragment of that activity that uses the
     * same provider shares this instance and its filePath.
     */
    private lateinit var mUserDataViewModel: UserDataViewModel

    private lateinit var userViewModel: UserViewModel

    /**
     * Set only by showRecord. The chart builders and tap handlers all read it, so they depend on
     * showRecord having run first; a lateinit read before that throws.
     */
    private lateinit var record: Record

    /**
     * Holds the latest filePath value for the chart screen. It stays unset until the observer
     * first receives a value, and a chart tap before then throws on the lateinit read.
     */
    private lateinit var mFitPath: String

    override fun initEvent() {
        // Observed with viewLifecycleOwner, so the subscription ends with the fragment's view
        // rather than with the fragment. This uses mUserDataViewModel, so initView must have run
        // first.
        mUserDataViewModel.filePath.observe(viewLifecycleOwner) {
            LogHelper.logd(TAG, "filePath:$it")

            mFitPath = it
        }

        // All five handlers differ only in the ChartType they pass, and each is wrapped in
        // debounce(500). They read record and mFitPath when tapped, not when registered, so later
        // showRecord calls take effect without registering them again.
        mBinding.altitudeChart.setOnClickListener(debounce(500) {
            TrackLineChartActivity.startActivity(activity, mFitPath, ChartType.Altitude, record.inOrOut)
        })
        mBinding.speedChart.setOnClickListener(debounce(500) {
            TrackLineChartActivity.startActivity(activity, mFitPath, ChartType.Speed, record.inOrOut)
        })
        mBinding.heartRateChart.setOnClickListener(debounce(500) {
            TrackLineChartActivity.startActivity(activity, mFitPath, ChartType.HeartRate, record.inOrOut)
        })
        mBinding.powerChart.setOnClickListener(debounce(500) {
            TrackLineChartActivity.startActivity(activity, mFitPath, ChartType.Power, record.inOrOut)
        })
        mBinding.cdcChart.setOnClickListener(debounce(500) {
            TrackLineChartActivity.startActivity(activity, mFitPath, ChartType.Cadence, record.inOrOut)
        })
    }

    override fun initData() {

    }

    override fun initView(rootView: View) {
        // requireActivity() as the store owner makes the instance outlive this fragment and be
        // shared across the activity. It throws if the fragment is not attached.
        mUserDataViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(UserDataViewModel::class.java)
        // The !! turns a null result from the helper into an immediate NullPointerException here,
        // instead of a failure later.
        userViewModel = obtainApplicationScopeViewModel(UserViewModel::class.java)!!
    }

    /**
     * Stores the record first, because every show*Chart method below reads it through the field
     * rather than taking it as a parameter.
     */
    fun showRecord(record: Record) {
        this.record = record

        mBinding.tvRecordId.text = getString(R.string.common_activity_id, record.id)

        // Without a summary no chart section is touched and sections stay as the layout defines
        // them. The power zone labels below are still written either way.
        AppGlobalValue.recordSummary?.let {
            showAltitudeChart(it)
            showSpeedChart(it)
            showHeartRateChart(it)
            showPowerChart(it)
            showCdcChart(it)
        }

        // Zone bounds are fractions of wrappedFTP rounded up with ceil, and neighbouring zones
        // share a bound. For example, 213 gives <118, 118-162, 162-192, 192-224, 224-256, 256-322
        // and >322.
        val mftp = record.wrappedFTP

        mBinding.tvPowerZ1Range.text = "<${ceil(mftp * 0.55).toInt()}"
        mBinding.tvPowerZ2Range.text = "${ceil(mftp * 0.55).toInt()}-${ceil(mftp * 0.76).toInt()}"
        mBinding.tvPowerZ3Range.text = "${ceil(mftp * 0.76).toInt()}-${ceil(mftp * 0.9).toInt()}"
        mBinding.tvPowerZ4Range.text = "${ceil(mftp * 0.9).toInt()}-${ceil(mftp * 1.05).toInt()}"
        mBinding.tvPowerZ5Range.text = "${ceil(mftp * 1.05).toInt()}-${ceil(mftp * 1.2).toInt()}"
        mBinding.tvPowerZ6Range.text = "${ceil(mftp * 1.2).toInt()}-${ceil(mftp * 1.51).toInt()}"

        mBinding.tvPowerZ7Range.text = ">${ceil(mftp * 1.51).toInt()}"
    }

    private fun showAltitudeChart(recordSummary: RideRecord) {
        // When the altitude data is missing, the whole section is hidden and nothing else is set.
        // The unit label keeps its layout text.
        if (!recordSummary.hasAltitude) {
            mBinding.rlAltitude.visibleGone()

            return
        }

        val rangeList: ArrayList<String>
        // A null or zero distance switches the bottom axis to moving-time quarters. For example,
        // 3600 seconds gives 900, 1800, 2700 and 3600, each passed to formatTime. A null
        // totalMovingTime is read as an empty string.
        if ((record.distance?.toFloat() ?: 0f) == 0f) {
            val totalMovingTime = record.totalMovingTime ?: ""

            rangeList = arrayListOf("00:00", DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 2), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 3), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 4))
        } else {
            //每段距离
            val perDistance = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f).toFloat() / 4

            // With unitType 0 the first label reads "0km"; otherwise it reads "0mi". Only that
            // first label carries a unit. If formatKiloMeter yields "20.0", perDistance is 5.0 and
            // the labels are 5.0, 10.0, 15.0 and 20.0. The altitude unit text is set only in this
            // distance branch.
            if (GlobalValue.unitType == 0) {
                rangeList = arrayListOf("0km", String.format(Locale.US, "%.1f", perDistance), String.format(Locale.US, "%.1f", perDistance * 2), String.format(Locale.US, "%.1f", perDistance * 3), String.format(Locale.US, "%.1f", perDistance * 4))

                mBinding.tvDetailAltitudeUnit.text = "m"
            } else {
                rangeList = arrayListOf("0mi", String.format(Locale.US, "%.1f", perDistance), String.format(Locale.US, "%.1f", perDistance * 2), String.format(Locale.US, "%.1f", perDistance * 3), String.format(Locale.US, "%.1f", perDistance * 4))

                mBinding.tvDetailAltitudeUnit.text = "ft"
            }
        }

        //上下展示几个间隔
        val valueImtervalIndex = 4

        // The right-axis list starts blank, so the bottom gridline has no label. The other four
        // labels step from minAltitude to fakeMaxAltitude in quarters, both converted by
        // formatMeterUnit. For example, 100 and 300 give "", 150, 200, 250 and 300.
        val rightRangeList = arrayListOf(
            "",
            String.format(
                Locale.US,
                "%.0f",
                UnitUtil.formatMeterUnit(record.minAltitude).toFloat() + (UnitUtil.formatMeterUnit(
                    record.fakeMaxAltitude
                ).toFloat() - UnitUtil.formatMeterUnit(record.minAltitude)
                    .toFloat()) / valueImtervalIndex
            )
        )

        // This is the same difference as the one computed inline for the first label above.
        // Quarter 4 lands on fakeMaxAltitude itself.
        val valueInterval = UnitUtil.formatMeterUnit(record.fakeMaxAltitude).toFloat() - UnitUtil.formatMeterUnit(record.minAltitude).toFloat()

        rightRangeList.add(String.format(Locale.US, "%.0f", UnitUtil.formatMeterUnit(record.minAltitude).toFloat() + valueInterval / valueImtervalIndex * 2))
        rightRangeList.add(String.format(Locale.US, "%.0f", UnitUtil.formatMeterUnit(record.minAltitude).toFloat() + valueInterval / valueImtervalIndex * 3))
        rightRangeList.add(String.format(Locale.US, "%.0f", UnitUtil.formatMeterUnit(record.minAltitude).toFloat() + valueInterval / valueImtervalIndex * valueImtervalIndex))

        // The chart is scaled between minAltitude and fakeMaxAltitude with aveAltitude as the
        // average, all converted by formatMeterUnit. The range text below instead shows
        // maxAltitude.
        mBinding.altitudeChart.setSummaryData(false, 5, recordSummary.points, rangeList, rightRangeList, UnitUtil.formatMeterUnit(record.minAltitude).toFloat(), UnitUtil.formatMeterUnit(record.fakeMaxAltitude).toFloat(), UnitUtil.formatMeterUnit(record.aveAltitude).toFloat())

        //显示范围
        mBinding.altitudeRange.text = "[${String.format(Locale.US, "%.0f", UnitUtil.formatMeterUnit(record.minAltitude).toFloat())} ~ ${String.format(Locale.US, "%.0f", UnitUtil.formatMeterUnit(record.maxAltitude).toFloat())}]"
    }

    /**
     * Follows the same layout as showAltitudeChart, but the values go through formatKiloMeter, and
     * the speed unit text changes with unitType only when distance is non-zero.
     */
    private fun showSpeedChart(recordSummary: RideRecord) {
        if (!recordSummary.hasSpeed) {
            mBinding.rlSpeed.visibleGone()
            return
        }

        val rangeList: ArrayList<String>
        if ((record.distance?.toFloat() ?: 0f) == 0f) {
            val totalMovingTime = record.totalMovingTime ?: ""

            rangeList = arrayListOf("00:00", DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 2), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 3), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 4))
        } else {
            //每段距离
            val perDistance = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f).toFloat() / 4

            if (GlobalValue.unitType == 0) {
                rangeList = arrayListOf("0km", String.format(Locale.US, "%.1f", perDistance), String.format(Locale.US, "%.1f", perDistance * 2), String.format(Locale.US, "%.1f", perDistance * 3), String.format(Locale.US, "%.1f", perDistance * 4))

                mBinding.tvDetailSpeedUnit.text = "km/h"
            } else {
                rangeList = arrayListOf("0mi", String.format(Locale.US, "%.1f", perDistance), String.format(Locale.US, "%.1f", perDistance * 2), String.format(Locale.US, "%.1f", perDistance * 3), String.format(Locale.US, "%.1f", perDistance * 4))

                mBinding.tvDetailSpeedUnit.text = "mph"
            }
        }

        // For example, converted minSpeed 10 and fakeMaxSpeed 50 give an interval of 40 and labels
        // "", 20, 30, 40 and 50.
        val valueInterval = UnitUtil.formatKiloMeter(record.fakeMaxSpeed).toFloat() - UnitUtil.formatKiloMeter(record.minSpeed).toFloat()

        val separaTextList = arrayListOf("")
        separaTextList.add(String.format(Locale.US, "%.0f", UnitUtil.formatKiloMeter(record.minSpeed).toFloat() + valueInterval / 4))
        separaTextList.add(String.format(Locale.US, "%.0f", UnitUtil.formatKiloMeter(record.minSpeed).toFloat() + valueInterval / 4 * 2))
        separaTextList.add(String.format(Locale.US, "%.0f", UnitUtil.formatKiloMeter(record.minSpeed).toFloat() + valueInterval / 4 * 3))
        separaTextList.add(String.format(Locale.US, "%.0f", UnitUtil.formatKiloMeter(record.minSpeed).toFloat() + valueInterval / 4 * 4))

        // A null avgSpeed is read as 0 before conversion, so the average line then sits at zero.
        mBinding.speedChart.setSummaryData(false, 4, recordSummary.points, rangeList, separaTextList, UnitUtil.formatKiloMeter(record.minSpeed).toFloat(), UnitUtil.formatKiloMeter(record.fakeMaxSpeed).toFloat(), UnitUtil.formatKiloMeter(record.avgSpeed?.toFloat() ?: 0f).toFloat())

        //显示范围
        mBinding.speedRange.text = "[${String.format(Locale.US, "%.0f", UnitUtil.formatKiloMeter(record.minSpeed).toFloat())} ~ ${String.format(Locale.US, "%.0f", UnitUtil.formatKiloMeter(record.maxSpeed).toFloat())}]"
    }

    @SuppressLint("SetTextI18n")
    private fun showHeartRateChart(recordSummary: RideRecord) {
        if (!recordSummary.hasHeartRate) {
            mBinding.rlHeartRate.visibleGone()

            return
        }

        // Zone bounds are wrappedMHR fractions rounded up with ceil. For example, 183 gives <110,
        // 110-129, 129-147, 147-165 and ≥165. These labels are written only when heart-rate data
        // exists, unlike the power labels.
        val mhr = record.wrappedMHR

        mBinding.tvZ1Range.text = "<${ceil(mhr * 0.6).toInt()}"
        mBinding.tvZ2Range.text = "${ceil(mhr * 0.6).toInt()}-${ceil(mhr * 0.7).toInt()}"
        mBinding.tvZ3Range.text = "${ceil(mhr * 0.7).toInt()}-${ceil(mhr * 0.8).toInt()}"
        mBinding.tvZ4Range.text = "${ceil(mhr * 0.8).toInt()}-${ceil(mhr * 0.9).toInt()}"
        mBinding.tvZ5Range.text = "≥${ceil(mhr * 0.9).toInt()}"

        val rangeList: ArrayList<String>
        if ((record.distance?.toFloat() ?: 0f) == 0f) {
            val totalMovingTime = record.totalMovingTime ?: ""

            rangeList = arrayListOf("00:00", DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 2), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 3), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 4))
        } else {
            //每段距离
            val perDistance = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f).toFloat() / 4

            if (GlobalValue.unitType == 0) {
                rangeList = arrayListOf("0km", String.format(Locale.US, "%.1f", perDistance), String.format(Locale.US, "%.1f", perDistance * 2), String.format(Locale.US, "%.1f", perDistance * 3), String.format(Locale.US, "%.1f", perDistance * 4))
            } else {
                rangeList = arrayListOf("0mi", String.format(Locale.US, "%.1f", perDistance), String.format(Locale.US, "%.1f", perDistance * 2), String.format(Locale.US, "%.1f", perDistance * 3), String.format(Locale.US, "%.1f", perDistance * 4))
            }
        }

        // Heart-rate values are used unconverted, with no unit step. The "%.0f" formats below need
        // a floating-point sum here.
        val valueInterval = record.fakeMaxHeartRate - record.minHeartRate

        val separaTextList = arrayListOf("")
        separaTextList.add(String.format(Locale.US, "%.0f", record.minHeartRate + valueInterval / 4))
        separaTextList.add(String.format(Locale.US, "%.0f", record.minHeartRate + valueInterval / 4 * 2))
        separaTextList.add(String.format(Locale.US, "%.0f", record.minHeartRate + valueInterval / 4 * 3))
        separaTextList.add(String.format(Locale.US, "%.0f", record.minHeartRate + valueInterval / 4 * 4))

        mBinding.heartRateChart.setSummaryData(false, 2, recordSummary.points, rangeList, separaTextList, record.minHeartRate, record.fakeMaxHeartRate, record.aveHeartRate)

        //显示范围
        mBinding.heartRateRange.text = "[${String.format(Locale.US, "%.0f", record.minHeartRate)} ~ ${String.format(Locale.US, "%.0f", record.maxHeartRate)}]"

        //显示分区数据
        record.heartRateObj?.let {
            // Expects at least five entries in zone order. Each rate is rounded once for the bar
            // and once for the text, so 23.6 shows as 24 in both.
            mBinding.progressBarZ1.setProgress(it[0].rate.roundToInt())
            mBinding.tvZ1Percent.text = it[0].rate.roundToInt().toString()
            mBinding.progressBarZ2.setProgress(it[1].rate.roundToInt())
            mBinding.tvZ2Percent.text = it[1].rate.roundToInt().toString()
            mBinding.progressBarZ3.setProgress(it[2].rate.roundToInt())
            mBinding.tvZ3Percent.text = it[2].rate.roundToInt().toString()
            mBinding.progressBarZ4.setProgress(it[3].rate.roundToInt())
            mBinding.tvZ4Percent.text = it[3].rate.roundToInt().toString()
            mBinding.progressBarZ5.setProgress(it[4].rate.roundToInt())
            mBinding.tvZ5Percent.text = it[4].rate.roundToInt().toString()
        }

        // This default is both shown in the tip and used as the picker's starting value.
        val defaultMhr = 180

        // With no user info loaded, the prompt is skipped entirely, and the group's visibility is
        // left as in the layout.
        val userInfo = GlobalValue.userInfo ?: return

        // The prompt appears only while settingMhr is null. This code only ever makes it visible
        // and never hides it.
        if (userInfo.settingMhr == null) {
            mBinding.defaultMhrGroup.visible()

            mBinding.tvDefaultMhr.text = getString(R.string.default_mhr_tips, defaultMhr)

            mBinding.bgDefaultMhr.setOnClickListener(debounce(500) {
                // The picked value goes into a UserInfo copy with mhr set and isMhr true. The
                // picker is given viewLifecycleScope, which suits the suspend call to
                // updateMhrOrFtp.
                RulerSettingDialog.pickMhr(requireContext(), viewLifecycleScope, defaultMhr) { picked ->
                    updateMhrOrFtp {
                        it.copy(mhr = picked, isMhr = true)
                    }
                }
            })
        }
    }

    /**
     * Follows the same pattern as the heart-rate builder, with power values and seven FTP-based
     * zones. The zone bound labels are set earlier in showRecord.
     */
    private fun showPowerChart(recordSummary: RideRecord) {
        if (!recordSummary.hasPower) {
            mBinding.rlPower.visibleGone()

            return
        }

        val rangeList: ArrayList<String>
        if ((record.distance?.toFloat() ?: 0f) == 0f) {
            val totalMovingTime = record.totalMovingTime ?: ""

            rangeList = arrayListOf("00:00", DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 2), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 3), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 4))
        } else {
            //每段距离
            val perDistance = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f).toFloat() / 4

            if (GlobalValue.unitType == 0) {
                rangeList = arrayListOf("0km", String.format(Locale.US, "%.1f", perDistance), String.format(Locale.US, "%.1f", perDistance * 2), String.format(Locale.US, "%.1f", perDistance * 3), String.format(Locale.US, "%.1f", perDistance * 4))
            } else {
                rangeList = arrayListOf("0mi", String.format(Locale.US, "%.1f", perDistance), String.format(Locale.US, "%.1f", perDistance * 2), String.format(Locale.US, "%.1f", perDistance * 3), String.format(Locale.US, "%.1f", perDistance * 4))
            }
        }

        // The values are used unconverted. For example, minPower 0 and fakeMaxPower 400 give
        // labels "", 100, 200, 300 and 400.
        val valueInterval = record.fakeMaxPower - record.minPower

        val separaTextList = arrayListOf("")
        separaTextList.add(String.format(Locale.US, "%.0f", record.minPower + valueInterval / 4))
        separaTextList.add(String.format(Locale.US, "%.0f", record.minPower + valueInterval / 4 * 2))
        separaTextList.add(String.format(Locale.US, "%.0f", record.minPower + valueInterval / 4 * 3))
        separaTextList.add(String.format(Locale.US, "%.0f", record.minPower + valueInterval / 4 * 4))

        mBinding.powerChart.setSummaryData(false, 1, recordSummary.points, rangeList, separaTextList, record.minPower, record.fakeMaxPower, record.avePower)

        //显示范围
        mBinding.powerRange.text = "[${String.format(Locale.US, "%.0f", record.minPower)} ~ ${String.format(Locale.US, "%.0f", record.maxPower)}]"

        //显示分区数据
        record.powerObj?.let {
            // Expects at least seven entries, one per power zone, in order from zone 1 to zone 7.
            mBinding.powerProgressBarZ1.setProgress(it[0].rate.roundToInt())
            mBinding.tvPowerZ1Percent.text = it[0].rate.roundToInt().toString()
            mBinding.powerProgressBarZ2.setProgress(it[1].rate.roundToInt())
            mBinding.tvPowerZ2Percent.text = it[1].rate.roundToInt().toString()
            mBinding.powerProgressBarZ3.setProgress(it[2].rate.roundToInt())
            mBinding.tvPowerZ3Percent.text = it[2].rate.roundToInt().toString()
            mBinding.powerProgressBarZ4.setProgress(it[3].rate.roundToInt())
            mBinding.tvPowerZ4Percent.text = it[3].rate.roundToInt().toString()
            mBinding.powerProgressBarZ5.setProgress(it[4].rate.roundToInt())
            mBinding.tvPowerZ5Percent.text = it[4].rate.roundToInt().toString()
            mBinding.powerProgressBarZ6.setProgress(it[5].rate.roundToInt())
            mBinding.tvPowerZ6Percent.text = it[5].rate.roundToInt().toString()
            mBinding.powerProgressBarZ7.setProgress(it[6].rate.roundToInt())
            mBinding.tvPowerZ7Percent.text = it[6].rate.roundToInt().toString()
        }

        // This default is shown in the tip and used as the picker's starting value. The picked FTP
        // is written with isFtp true, mirroring the MHR flow.
        val defaultFtp = 150

        val userInfo = GlobalValue.userInfo ?: return

        if (userInfo.settingFtp == null) {
            mBinding.defaultFtpGroup.visible()

            mBinding.tvDefaultFtp.text = getString(R.string.default_ftp_tips, defaultFtp)

            mBinding.bgDefaultFtp.setOnClickListener(debounce(500) {
                RulerSettingDialog.pickFtp(requireContext(), viewLifecycleScope, defaultFtp) { picked ->
                    updateMhrOrFtp {
                        it.copy(ftp = picked, isFtp = true)
                    }
                }
            })
        }
    }

    /**
     * Cadence has the same axes as the other charts but no zone table and no default prompt. Its
     * values are used unconverted.
     */
    private fun showCdcChart(recordSummary: RideRecord) {
        if (!recordSummary.hasCadence) {
            mBinding.rlCdc.visibleGone()

            return
        }

        val rangeList: ArrayList<String>
        if ((record.distance?.toFloat() ?: 0f) == 0f) {
            val totalMovingTime = record.totalMovingTime ?: ""

            rangeList = arrayListOf("00:00", DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 2), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 3), DateUtil.formatTime(DateUtil.getSeconds(totalMovingTime) / 4 * 4))
        } else {
            //每段距离
            val perDistance = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f).toFloat() / 4

            if (GlobalValue.unitType == 0) {
                rangeList = arrayListOf("0km", String.format(Locale.US, "%.1f", perDistance), String.format(Locale.US, "%.1f", perDistance * 2), String.format(Locale.US, "%.1f", perDistance * 3), String.format(Locale.US, "%.1f", perDistance * 4))
            } else {
                rangeList = arrayListOf("0mi", String.format(Locale.US, "%.1f", perDistance), String.format(Locale.US, "%.1f", perDistance * 2), String.format(Locale.US, "%.1f", perDistance * 3), String.format(Locale.US, "%.1f", perDistance * 4))
            }
        }

        val valueInterval = record.fakeMaxCdc - record.minCdc

        val separaTextList = arrayListOf("")
        separaTextList.add(String.format(Locale.US, "%.0f", record.minCdc + valueInterval / 4))
        separaTextList.add(String.format(Locale.US, "%.0f", record.minCdc + valueInterval / 4 * 2))
        separaTextList.add(String.format(Locale.US, "%.0f", record.minCdc + valueInterval / 4 * 3))
        separaTextList.add(String.format(Locale.US, "%.0f", record.minCdc + valueInterval / 4 * 4))

        mBinding.cdcChart.setSummaryData(false, 3, recordSummary.points, rangeList, separaTextList, record.minCdc, record.fakeMaxCdc, record.aveCadence)

        //显示范围
        mBinding.cdcRange.text = "[${String.format(Locale.US, "%.0f", record.minCdc)} ~ ${String.format(Locale.US, "%.0f", record.maxCdc)}]"
    }

    /**
     * Applies the given copy function through userViewModel.updateUserInfo and, once that returns,
     * shows a single-button success dialog. If the fragment is detached by then, requireContext()
     * throws.
     */
    private suspend fun updateMhrOrFtp(function: (UserInfo) -> UserInfo) {
        userViewModel.updateUserInfo(function)

        BaseCommonDialog.create(this.requireContext())
            .title(
                getString(
                    R.string.setting_success
                )
            )
            .subTitle(
                getString(
                    R.string.param_set_success_tips
                )
            )
            .singleConfirm().show()
    }
}
