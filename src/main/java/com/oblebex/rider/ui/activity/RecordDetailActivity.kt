package com.oblebex.rider.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityRecordDetailBinding
import com.oblebex.rider.entity.Record
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.devices.UserDataViewModel
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.ui.fragment.RecordChartFragment
import com.oblebex.rider.ui.fragment.RecordDetailInfoFragment
import com.oblebex.rider.ui.fragment.RecordSummaryFragment
import java.io.File

/**
 * One ride (extra "record"): summary, charts and detail tabs; its FIT file is fetched into
 * fits/<id>.fit and its path handed to the charts.
 */
class RecordDetailActivity : BaseBindingActivity<ActivityRecordDetailBinding>() {

    private val summaryFragment = RecordSummaryFragment.newInstance()
    private val chartFragment = RecordChartFragment.newInstance()
    private val infoFragment = RecordDetailInfoFragment.newInstance()

    override fun isFitsSystemWindows(): Boolean = false

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        val record = intent.getParcelableExtra<Record>("record") ?: return finish()
        val fragments = listOf<Fragment>(summaryFragment, chartFragment, infoFragment)
        mBinding.tvName.text = record.name
        mBinding.imgBack.setOnClickListener { finish() }
        mBinding.imgShare.setOnClickListener {
            startActivity(Intent(this, RecordDetailShareActivity::class.java).putExtra("record", record))
        }
        mBinding.viewPager.offscreenPageLimit = fragments.size
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { _, _ -> }.attach()

        val viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(UserDataViewModel::class.java)
        val url = record.fileUrl ?: return
        viewModel.download(this, url, File(BleConfig.BASE_DIR_PATH, "fits").apply { mkdirs() }.path + "/${record.id}.fit") {
            viewModel.setFilePath(it.absolutePath)
            summaryFragment.showRecord(record, AppGlobalValue.courseModel)
            chartFragment.showRecord(record)
            infoFragment.showRecord(record)
        }
    }
}
