/*
 * Shows a ride passed in the intent across three pager pages. Once its FIT file is downloaded, the
 * file is parsed, the parsed series are stored globally and the record is handed to each page. The
 * parse also fills the record's min, average and max fields, so the pages must get the record only
 * after it. The fragment instances are fields so the activity can call showRecord on them
 * directly; whenShown polls until the pager has built all three views before doing so. The bottom
 * menu renames or deletes the ride, posting an event on success.
 */
package com.oblebex.rider.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alderia.andbase.post
import com.garmin.fit.FitDecoder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityRecordDetailBinding
import com.oblebex.rider.databinding.DialogRecordDetailMenuBinding
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.event.DeleteRecordEvent
import com.oblebex.rider.entity.event.EditRecordEvent
import com.oblebex.rider.extensions.alertDialog
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.ui.dialog.InputParam
import com.oblebex.rider.ui.dialog.InputSingleValueDialog
import com.oblebex.rider.ui.fragment.RecordChartFragment
import com.oblebex.rider.ui.fragment.RecordDetailInfoFragment
import com.oblebex.rider.ui.fragment.RecordSummaryFragment
import com.oblebex.rider.utils.FitParser
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.widget.RidePoint
import com.oblebex.rider.widget.RideRecord
import java.io.FileInputStream
import java.io.File

/**
 * One ride (extra "record"): summary, charts and detail tabs; its FIT file is fetched into
 * fits/<id>.fit and its path handed to the charts. The menu renames or deletes it.
 */
class RecordDetailActivity : BaseBindingActivity<ActivityRecordDetailBinding>() {

    private val summaryFragment = RecordSummaryFragment.newInstance()
    private val chartFragment = RecordChartFragment.newInstance()
    private val infoFragment = RecordDetailInfoFragment.newInstance()

    override fun isFitsSystemWindows(): Boolean = false

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Without a record there is nothing to show, so the activity closes and setup stops.
        val record = intent.getParcelableExtra<Record>("record") ?: return finish()
        val fragments = listOf<Fragment>(summaryFragment, chartFragment, infoFragment)
        mBinding.tvName.text = record.name
        mBinding.imgBack.setOnClickListener { finish() }
        mBinding.imgShare.setOnClickListener {
            startActivity(Intent(this, RecordDetailShareActivity::class.java).putExtra("record", record))
        }
        // Keeps every page alive so that all three fragment views get created, which whenShown
        // waits for.
        mBinding.viewPager.offscreenPageLimit = fragments.size
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        // Tab i takes the i-th title, matching the order of fragments.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, i ->
            tab.setText(listOf(R.string.record_detail_tab_summary, R.string.record_detail_tab_chart, R.string.record_detail_tab_info)[i])
        }.attach()

        val viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(UserDataViewModel::class.java)
        mBinding.imgMore.setOnClickListener { showMenu(record, viewModel) }
        // Without a file URL the pages are built but never get showRecord.
        val url = record.fileUrl ?: return
        // The file is saved as fits/<id>.fit under BleConfig.BASE_DIR_PATH; mkdirs creates the
        // folder first if it is needed.
        viewModel.download(this, url, File(BleConfig.BASE_DIR_PATH, "fits").apply { mkdirs() }.path + "/${record.id}.fit") {
            viewModel.setFilePath(it.absolutePath)
            // Parsing here also fills the record's statistics, which the showRecord calls below
            // read.
            AppGlobalValue.recordSummary = rideRecord(it.absolutePath, record)
            whenShown(fragments) {
                summaryFragment.showRecord(record, AppGlobalValue.courseModel)
                chartFragment.showRecord(record)
                infoFragment.showRecord(record)
            }
        }
    }

    /** Runs the action once the pager has made the views of all its pages. */
    private fun whenShown(fragments: List<Fragment>, action: () -> Unit) {
        // Retries every 50 ms through the pager's message queue rather than recursing on the
        // stack, and keeps polling as long as any view is null.
        if (fragments.all { it.view != null }) action() else mBinding.viewPager.postDelayed({ whenShown(fragments, action) }, 50)
    }

    private fun showMenu(record: Record, viewModel: UserDataViewModel) {
        val menu = BottomSheetDialog(this)
        val b = DialogRecordDetailMenuBinding.inflate(layoutInflater)
        menu.setContentView(b.root)
        b.tvEditName.setOnClickListener {
            menu.dismiss()
            // The dialog is prefilled with the current name and given a minimum length of 2.
            InputSingleValueDialog.show(this, "", InputParam(record.name, "", "", 0.0, 0.0, false, getString(R.string.common_input_2_20)), minLength = 2) { name ->
                viewModel.editRecordName(this, record.id, name, {
                    // The record, the title and other screens (through the event) are updated only
                    // after the server accepts the name.
                    record.name = name
                    mBinding.tvName.text = name
                    EditRecordEvent(record.id, name).post()
                }, { ToastUtil.showShortFail(it) })
            }
        }
        b.tvDeleteRecord.setOnClickListener {
            menu.dismiss()
            alertDialog(getString(R.string.common_delete_confirm)) {
                setPositiveButton(R.string.btn_confirm) { _, _ ->
                    viewModel.deleteRecord(this@RecordDetailActivity, record.id, {
                        DeleteRecordEvent(record).post()
                        finish()
                    }, { ToastUtil.showShortFail(it) })
                }
                setNegativeButton(R.string.btn_cancel, null)
            }
        }
        menu.show()
    }

    /** The ride's samples (speed in km/h) and track from its FIT file; each series' min, average and max go on the record. */
    private fun rideRecord(path: String, record: Record): RideRecord {
        val fit = FitParser.parseFitFile(path)
        // FitParser supplies the summary figures, while this second read decodes the per-sample
        // record messages.
        val samples = FileInputStream(path).use { FitDecoder().decode(it).recordMesgs }
        // FIT stores positions as semicircles; multiplying by 180 / 2^31 gives degrees, so
        // 1073741824 becomes 90.0.
        val degrees = 180.0 / 2147483648.0
        val points = ArrayList<RidePoint>()
        val route = ArrayList<LatLong>()
        samples.forEachIndexed { i, m ->
            val at = LatLong((m.positionLat ?: 0) * degrees, (m.positionLong ?: 0) * degrees)
            if (m.positionLat != null && m.positionLong != null) route.add(at)
            // Speed goes from m/s to km/h, so 5 m/s becomes 18; any missing field becomes 0, and
            // the sample's index is the point's position.
            points.add(RidePoint(i, (m.speed ?: 0f) * 3.6f, (m.power ?: 0).toFloat(), (m.heartRate ?: 0).toFloat(), m.altitude ?: 0f, (m.cadence ?: 0).toFloat(), at))
        }
        record.apply {
            // Each fake maximum starts equal to the real maximum.
            fit.altitudeInfo.let { minAltitude = it.minAltitude; aveAltitude = it.avgAltitude; maxAltitude = it.maxAltitude; fakeMaxAltitude = it.maxAltitude }
            fit.heartRateInfo.let { minHeartRate = it.minHeartRate.toFloat(); aveHeartRate = it.avgHeartRate.toFloat(); maxHeartRate = it.maxHeartRate.toFloat(); fakeMaxHeartRate = maxHeartRate }
            fit.fitPowerInfo.let { minPower = it.minPower.toFloat(); avePower = it.avgPower.toFloat(); maxPower = it.maxPower.toFloat(); fakeMaxPower = maxPower }
            fit.cadenceInfo.let { minCdc = it.minCadence.toFloat(); aveCadence = it.avgCadence.toFloat(); maxCdc = it.maxCadence.toFloat(); fakeMaxCdc = maxCdc }
            // The summary speeds get the same ×3.6 as the samples, so both are in km/h.
            fit.speedInfo.let { minSpeed = it.minSpeed * 3.6f; aveSpeed = it.avgSpeed * 3.6f; maxSpeed = it.maxSpeed * 3.6f; fakeMaxSpeed = maxSpeed }
        }
        // The contain flags say which series the file actually holds.
        return RideRecord(fit.fitPowerInfo.containPower, fit.heartRateInfo.containHeartRate, fit.cadenceInfo.containCdc,
            fit.speedInfo.containSpeed, fit.altitudeInfo.containAltitude, points, route)
    }
}
