/*
 * Shows one of four device display pages, each a localized background image plus four editable
 * sections with a type label, a unit label and a number image. initView reads the page index from
 * the arguments, initData loads that page's section strings through PageConfigHelper and fills the
 * four slots, and initEvent wires each edit icon to a PageConfigDialog. Each dialog callback
 * updates both the slot's views and the matching section string in mDeviceConfigPageInfo, so views
 * and model change together only through those callbacks. initData depends on mPageIndex already
 * having been set by initView.
 */
package com.oblebex.rider.ui.fragment

import android.os.Bundle
import android.view.View
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentPageConfigBinding
import com.oblebex.rider.entity.DeviceConfigPageInfo
import com.oblebex.rider.ui.dialog.PageConfigDialog
import com.oblebex.rider.utils.LocalUtil
import com.oblebex.rider.utils.PageConfigHelper
import com.oblebex.rider.utils.PageType
import com.oblebex.rider.utils.SectionPosition

class PageConfigFragment : BaseBindingFragment<FragmentPageConfigBinding>() {

    /**
     * Values 0 to 3 select a page; any other value leaves the default DeviceConfigPageInfo in
     * place, and its sections are parsed as they are.
     */
    private var mPageIndex = 0
    /**
     * Replaced once in initData, then changed one section at a time by the dialog callbacks.
     */
    private var mDeviceConfigPageInfo = DeviceConfigPageInfo()

    override fun initView(rootView: View) {
        // Missing arguments, or a missing key, both give page 0: the elvis operator covers null
        // arguments and getInt returns 0 for an absent key.
        mPageIndex = arguments?.getInt(EXTRA_INDEX) ?: 0
    }

    override fun initData() {
        // Each branch picks the zh or en background with LocalUtil.isChinese() and loads that
        // page's sections with the matching PageType.
        when (mPageIndex) {
            0 -> {
                mBinding.run {
                    ivPageBg.setImageResource(if (LocalUtil.isChinese()) R.drawable.page1_zh else R.drawable.page1_en)
                }
                mDeviceConfigPageInfo = PageConfigHelper.getPageOneSections(PageType.ONE)
            }

            1 -> {
                mBinding.run {
                    ivPageBg.setImageResource(if (LocalUtil.isChinese()) R.drawable.page2_zh else R.drawable.page2_en)
                }
                mDeviceConfigPageInfo = PageConfigHelper.getPageOneSections(PageType.TWO)
            }

            2 -> {
                mBinding.run {
                    ivPageBg.setImageResource(if (LocalUtil.isChinese()) R.drawable.page3_zh else R.drawable.page3_en)
                }
                mDeviceConfigPageInfo = PageConfigHelper.getPageOneSections(PageType.THREE)
            }

            3 -> {
                mBinding.run {
                    ivPageBg.setImageResource(if (LocalUtil.isChinese()) R.drawable.page4_zh else R.drawable.page4_en)
                }
                mDeviceConfigPageInfo = PageConfigHelper.getPageOneSections(PageType.FOUR)
            }
        }

        // Each section string becomes type text, unit text and a number drawable; slot n fills
        // tvTitlen1, tvTitlen2 and ivNumn4, so slot 1 uses tvTitle11, tvTitle12 and ivNum14.
        val typeInfo1 = PageConfigHelper.parseSection(mDeviceConfigPageInfo.sectionOne)
        mBinding.run {
            tvTitle11.setText(typeInfo1.type)
            tvTitle12.setText(typeInfo1.unit)
            ivNum14.setImageDrawable(typeInfo1.numDrawable)
        }

        val typeInfo2 = PageConfigHelper.parseSection(mDeviceConfigPageInfo.sectionTwo)
        mBinding.run {
            tvTitle21.setText(typeInfo2.type)
            tvTitle22.setText(typeInfo2.unit)
            ivNum24.setImageDrawable(typeInfo2.numDrawable)
        }

        val typeInfo3 = PageConfigHelper.parseSection(mDeviceConfigPageInfo.sectionThree)
        mBinding.run {
            tvTitle31.setText(typeInfo3.type)
            tvTitle32.setText(typeInfo3.unit)
            ivNum34.setImageDrawable(typeInfo3.numDrawable)
        }

        val typeInfo4 = PageConfigHelper.parseSection(mDeviceConfigPageInfo.sectionFour)
        mBinding.run {
            tvTitle41.setText(typeInfo4.type)
            tvTitle42.setText(typeInfo4.unit)
            ivNum44.setImageDrawable(typeInfo4.numDrawable)
        }
    }

    override fun initEvent() {
        mBinding.run {
            // The dialog opens with the slot's current type and unit texts. On confirm, it.first
            // becomes the type and it.second the unit, and the number image is looked up again
            // from that pair.
            ivEdit13.setOnClickListener {
                PageConfigDialog(
                    requireActivity(),
                    SectionPosition.LEFT_TOP,
                    tvTitle11.text.toString(), tvTitle12.text.toString()
                ) {
                    tvTitle11.setText(it.first)
                    tvTitle12.setText(it.second)
                    ivNum14.setImageDrawable(
                        PageConfigHelper.getNumDrawable(it.first, it.second)
                    )
                    // Writing the edit back keeps the in-memory page config equal to what is
                    // shown; otherwise sectionOne would keep the value loaded in initData.
                    mDeviceConfigPageInfo.sectionOne = PageConfigHelper.createSection(it.first, it.second)
                }.show()
            }

            // Same flow as the top-left slot, for RIGHT_TOP, writing sectionTwo.
            ivEdit23.setOnClickListener {
                PageConfigDialog(
                    requireActivity(),
                    SectionPosition.RIGHT_TOP,
                    tvTitle21.text.toString(), tvTitle22.text.toString()
                ) {
                    tvTitle21.setText(it.first)
                    tvTitle22.setText(it.second)
                    ivNum24.setImageDrawable(
                        PageConfigHelper.getNumDrawable(it.first, it.second)
                    )
                    mDeviceConfigPageInfo.sectionTwo = PageConfigHelper.createSection(it.first, it.second)
                }.show()
            }

            // Same flow for LEFT_BOTTOM, writing sectionThree.
            ivEdit33.setOnClickListener {
                PageConfigDialog(
                    requireActivity(),
                    SectionPosition.LEFT_BOTTOM,
                    tvTitle31.text.toString(), tvTitle32.text.toString()
                ) {
                    tvTitle31.setText(it.first)
                    tvTitle32.setText(it.second)
                    ivNum34.setImageDrawable(
                        PageConfigHelper.getNumDrawable(it.first, it.second)
                    )
                    mDeviceConfigPageInfo.sectionThree = PageConfigHelper.createSection(it.first, it.second)
                }.show()
            }

            // Same flow for RIGHT_BOTTOM, writing sectionFour.
            ivEdit43.setOnClickListener {
                PageConfigDialog(
                    requireActivity(),
                    SectionPosition.RIGHT_BOTTOM,
                    tvTitle41.text.toString(), tvTitle42.text.toString()
                ) {
                    tvTitle41.setText(it.first)
                    tvTitle42.setText(it.second)
                    ivNum44.setImageDrawable(
                        PageConfigHelper.getNumDrawable(it.first, it.second)
                    )
                    mDeviceConfigPageInfo.sectionFour = PageConfigHelper.createSection(it.first, it.second)
                }.show()
            }
        }
    }

    /**
     * Builds the four section strings from the text on screen rather than from
     * mDeviceConfigPageInfo, in the order top-left, top-right, bottom-left, bottom-right. That
     * order matches sectionOne to sectionFour and the SectionPosition each edit icon uses.
     */
    private fun getSelectSections(): ArrayList<String> {
        return arrayListOf(
            PageConfigHelper.createSection(
                mBinding.tvTitle11.text.toString(),
                mBinding.tvTitle12.text.toString()
            ),
            PageConfigHelper.createSection(
                mBinding.tvTitle21.text.toString(),
                mBinding.tvTitle22.text.toString()
            ),
            PageConfigHelper.createSection(
                mBinding.tvTitle31.text.toString(),
                mBinding.tvTitle32.text.toString()
            ),
            PageConfigHelper.createSection(
                mBinding.tvTitle41.text.toString(),
                mBinding.tvTitle42.text.toString()
            )
        )
    }

    companion object {
        /**
         * Key shared by newInstance and initView; the two must match, or every page opens as page
         * 0.
         */
        private const val EXTRA_INDEX = "page_index"

        /**
         * The version argument is stored under EXTRA_INDEX and read back as the page index, so
         * callers pass 0 to 3.
         */
        fun newInstance(version: Int): PageConfigFragment {
            val fragment = PageConfigFragment()
            val args = Bundle()
            args.putInt(EXTRA_INDEX, version)
            fragment.arguments = args
            return fragment
        }
    }
}
