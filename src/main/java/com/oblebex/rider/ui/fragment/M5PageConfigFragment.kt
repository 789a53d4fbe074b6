/*
 * Shows one device page layout as an editable grid of data cells and lets the user swap the data
 * item shown in a cell. initView reads the page group, page type and language and unit flags from
 * the arguments, plus the global config catalogue. initRecyclerView then turns the page's ids into
 * text or image cells whose width and height depend on the page type. Tapping an enabled cell
 * opens a selection dialog, and handleSelectId first checks that the profile has the FTP, weight
 * or MHR the new item needs before paramEdit sends the change through the shared view model. On
 * success the slot id in the page group is overwritten and only the tapped cell is rebuilt in
 * place.
 */
package com.oblebex.rider.ui.fragment

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.data.model.BodyWeightUnit
import com.oblebex.rider.data.model.UnitSystem
import com.oblebex.rider.data.model.WeightValue
import com.oblebex.rider.databinding.FragmentM5PageConfigBinding
import com.oblebex.rider.databinding.ItemPageConfigImgBinding
import com.oblebex.rider.databinding.ItemPageConfigStatusBarBinding
import com.oblebex.rider.databinding.ItemPageConfigTextBinding
import com.oblebex.rider.entity.pageconfig.M5ConfigChild
import com.oblebex.rider.entity.pageconfig.M5ConfigItemBase
import com.oblebex.rider.entity.pageconfig.M5ConfigItemImg
import com.oblebex.rider.entity.pageconfig.M5ConfigItemText
import com.oblebex.rider.entity.pageconfig.M5ConfigParent
import com.oblebex.rider.entity.pageconfig.M5PageConfigType
import com.oblebex.rider.entity.pageconfig.M5StatusBarItem
import com.oblebex.rider.entity.pageconfig.WrappedPageGroupConfig
import com.oblebex.rider.ext.pickFtp
import com.oblebex.rider.ext.pickMhr
import com.oblebex.rider.ext.pickWeight
import com.oblebex.rider.ext.setFtpAndWeight
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.dp
import com.oblebex.rider.lib_sdk_base.R.color
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.M5PageConfigViewModel
import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.ui.activity.M5PageConfigActivity
import com.oblebex.rider.ui.dialog.ActionTipDialog
import com.oblebex.rider.ui.dialog.InputDoubleValueDialog
import com.oblebex.rider.ui.dialog.SelectDataDialog
import com.oblebex.rider.ui.dialog.setting.PickerValueSettingDialog
import com.oblebex.rider.ui.dialog.setting.RulerSettingDialog
import com.oblebex.rider.utils.LocalUtil
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.widget.GridSpacingItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class M5PageConfigFragment : BaseBindingFragment<FragmentM5PageConfigBinding>() {

    companion object {
        const val TAG = "M5PageConfigFragment"

        const val EXTRA_TYPE = "type"
        const val EXTRA_DATA = "data"
        const val EXTRA_CHINESE = "is_chinese"
        const val EXTRA_METRIC = "is_metric"

        /**
         * Stores the four inputs under the EXTRA_ keys that initView reads back; both objects go
         * in through putSerializable, so their types have to remain Serializable.
         */
        fun newInstance(
            m5PageConfigType: M5PageConfigType,
            wrappedPageGroupConfig: WrappedPageGroupConfig,
            isChinese: Boolean,
            isMetric: Boolean
        ): M5PageConfigFragment {
            return M5PageConfigFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_TYPE, m5PageConfigType)
                    putSerializable(EXTRA_DATA, wrappedPageGroupConfig)
                    putBoolean(EXTRA_CHINESE, isChinese)
                    putBoolean(EXTRA_METRIC, isMetric)
                }
            }
        }
    }

    /**
     * Scoped to the hosting activity, so every page fragment inside that activity shares one
     * M5PageConfigViewModel instance.
     */
    internal val mViewModel by activityViewModels<M5PageConfigViewModel>()

    private lateinit var mData: WrappedPageGroupConfig

    /**
     * Catalogue of groups and their children, used to resolve every page id into a title, unit,
     * text or image; set from AppGlobalValue in initView.
     */
    private lateinit var m5ConfigList: List<M5ConfigParent>

    /**
     * Default only; initView replaces this and isMetric with the values passed to newInstance.
     */
    private var isChinese: Boolean = LocalUtil.isChinese()

    private var isMetric: Boolean = GlobalValue.unitType == 0

    private var m5PageConfigType: M5PageConfigType = M5PageConfigType.OUTDOOR_RIDE

    private val mAdapter by lazy { MultiTypeAdapter() }

    /**
     * Cells in adapter order: normally the status bar at index 0 followed by the config cells,
     * which is why paramEdit subtracts one from an adapter position except for page type 15.
     */
    private val mItems = ArrayList<Any>()

    override fun initEvent() {

    }

    private fun initAdapter() {
        mAdapter.apply {
            //状态栏
            register(
                M5StatusBarItem::class.java,
                ItemBindingBinder(ItemPageConfigStatusBarBinding::inflate,
                    { _, _ -> }, null)
            )
            //文字显示
            register(
                M5ConfigItemText::class.java,
                ItemBindingBinder(ItemPageConfigTextBinding::inflate, null, { binding, item, pos ->
                    binding.root.apply {
                        // Height is stored in dp on the item and converted here, so each cell can
                        // be sized differently within the same grid.
                        val lp = layoutParams
                        lp.height = item.height.dp(requireActivity())
                        layoutParams = lp
                    }

                    // Exact float match on the two smaller heights used in this file: a 59.75 cell
                    // gets 4dp above the title and 8dp above the value, a 50 cell gets 0dp and
                    // 2dp, and any other height, such as 179.25, gets 10dp and 20dp.
                    binding.tvNameUnit.layoutParams = (binding.tvNameUnit.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = when (item.height) {
                            50f -> 0.dp(requireActivity())
                            59.75f -> 4.dp(requireActivity())
                            else -> 10.dp(requireActivity())
                        }
                    }

                    binding.tvValue.layoutParams = (binding.tvValue.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = when (item.height) {
                            50f -> 2.dp(requireActivity())
                            59.75f -> 8.dp(requireActivity())
                            else -> 20.dp(requireActivity())
                        }
                    }

                    binding.tvNameUnit.text = item.titleUnit
                    binding.tvValue.text = item.text
                    // Disabled cells hide the edit icon and ignore clicks, so slot 0 on the pages
                    // built with isEnable = pos != 0 cannot be changed from this screen.
                    binding.ivEdit.visibility = if (!item.base.isEnable) View.GONE else View.VISIBLE

                    binding.root.setOnClickListener {
                        if (!item.base.isEnable) {
                            return@setOnClickListener
                        }
                        // pos is the adapter position, which handleParamEditSucceed later uses to
                        // replace this very cell.
                        showSelectDataDialog(pos, item.base)
                    }
                })
            )
            //图片显示
            register(
                M5ConfigItemImg::class.java,
                ItemBindingBinder(ItemPageConfigImgBinding::inflate, null, { binding, item, pos ->
                    binding.root.apply {
                        val lp = layoutParams
                        lp.height = item.height.dp(requireActivity())
                        layoutParams = lp
                    }

                    // Resolves the drawable by name at bind time; the name is already chosen by
                    // language in addTextOrImg.
                    val resId = resources.getIdentifier(item.imgName, "drawable", requireContext().packageName)
                    binding.ivImg.setBackgroundResource(resId)
                    binding.ivEdit.visibility = if (!item.base.isEnable) View.GONE else View.VISIBLE
                    binding.root.setOnClickListener {
                        if (!item.base.isEnable) {
                            return@setOnClickListener
                        }
                        showSelectDataDialog(pos, item.base)
                    }
                })
            )
        }
    }

    override fun initView(rootView: View) {

        // Without the page group nothing is set up and the list stays empty; the return on a
        // missing catalogue below has the same effect.
        val wrappedPageGroupConfig = arguments?.getSerializable(EXTRA_DATA) as? WrappedPageGroupConfig ?: return
        mData = wrappedPageGroupConfig

        // getBoolean never returns null, so the fallback applies only when there are no arguments
        // at all; a missing key reads as false.
        isChinese = arguments?.getBoolean(EXTRA_CHINESE) ?: LocalUtil.isChinese()

        isMetric = arguments?.getBoolean(EXTRA_METRIC) ?: (GlobalValue.unitType == 0)

        m5PageConfigType = arguments?.getSerializable(EXTRA_TYPE) as? M5PageConfigType ?: M5PageConfigType.OUTDOOR_RIDE

        m5ConfigList = AppGlobalValue.m5ConfigList ?: return

        // Binders must be registered before initRecyclerView attaches the adapter and fills the
        // items.
        initAdapter()

        initRecyclerView()
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.apply {
            adapter = mAdapter
            // Two spans: a cell with column 2 fills a whole row and a cell with column 1 takes
            // half; positions outside mItems fall back to half width.
            val glm = GridLayoutManager(requireContext(), 2)
            glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (position in 0 until mItems.size) columnCount(mItems[position]) else 1
            }
            layoutManager = glm
            addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    1.dp(requireActivity()),
                    1.dp(requireActivity()),
                    ResUtil.getColor(color.divider)
                )
            )
            // The list is rebuilt from scratch and always starts with the full-width status bar.
            mItems.clear()
            mItems.add(M5StatusBarItem())

            // Each branch caps how many ids it reads from pageIds and sets column, height and
            // editability by the id's slot index. Ids with no matching child are skipped, but pos
            // still counts them, so a cell's layout follows its slot rather than its shown order.
            when (mData.pageType) {

                // Example: ids a, b, c give a fixed, full-width, 179.25-high cell for a, then b
                // and c side by side at 59.75 and editable.
                12, 13, 16 -> {
                    mData.pageIds.take(3).forEachIndexed { pos, id ->
                        findParentAndChildByCmdId(m5ConfigList, id)?.let { (parent, child) ->
                            addTextOrImg(
                                child,
                                M5ConfigItemBase(
                                    parent.groupId,
                                    child.cmdId,
                                    column = if (pos == 0) 2 else 1,
                                    itemHeight = if (pos == 0) 179.25f else 59.75f,
                                    isEnable = pos != 0
                                )
                            )
                        }
                    }
                }

                // Three full-width cells using the default height and enablement of
                // M5ConfigItemBase.
                3 -> {
                    mData.pageIds.take(3).forEach { id ->
                        findParentAndChildByCmdId(m5ConfigList, id)?.let { (parent, child) ->
                            addTextOrImg(child, M5ConfigItemBase(parent.groupId, child.cmdId, column = 2))
                        }
                    }
                }

                // Slot 0 full width, the next four slots in two rows of half-width cells.
                5 -> {
                    mData.pageIds.take(5).forEachIndexed { pos, id ->
                        findParentAndChildByCmdId(m5ConfigList, id)?.let { (parent, child) ->
                            addTextOrImg(child,
                                M5ConfigItemBase(parent.groupId, child.cmdId, column = if (pos in 0..0) 2 else 1))
                        }
                    }
                }

                // Six half-width cells, laid out as three rows of two.
                6 -> {
                    mData.pageIds.take(6).forEach { id ->
                        findParentAndChildByCmdId(m5ConfigList, id)?.let { (parent, child) ->
                            addTextOrImg(child, M5ConfigItemBase(parent.groupId, child.cmdId))
                        }
                    }
                }

                // Slot 0 full width, the other six slots in rows of two, all 59.75 high.
                7 -> {
                    mData.pageIds.take(7).forEachIndexed { pos, id ->
                        findParentAndChildByCmdId(m5ConfigList, id)?.let { (parent, child) ->
                            addTextOrImg(child,
                                M5ConfigItemBase(parent.groupId, child.cmdId, column = if (pos in 0..0) 2 else 1, itemHeight = 59.75f))
                        }
                    }
                }

                8 -> {
                    mData.pageIds.take(8).forEach { id ->
                        findParentAndChildByCmdId(m5ConfigList, id)?.let { (parent, child) ->
                            addTextOrImg(child, M5ConfigItemBase(parent.groupId, child.cmdId, itemHeight = 59.75f))
                        }
                    }
                }

                // Drops the status bar added above, so config cells start at adapter position 0;
                // paramEdit relies on this when it skips the minus-one adjustment for this type.
                15 -> {
                    mItems.clear()
                    mData.pageIds.take(5).forEachIndexed { pos, id ->
                        findParentAndChildByCmdId(m5ConfigList, id)?.let { (parent, child) ->
                            addTextOrImg(child,
                                M5ConfigItemBase(parent.groupId, child.cmdId, if (pos == 0) 2 else 1,
                                    itemHeight = if (pos == 0) 167f else 50f, isEnable = pos != 0))
                        }
                    }
                }

                // Slots 0 to 2 are full width; slots 3 and 4 share one row.
                25 -> {
                    mData.pageIds.take(5).forEachIndexed { pos, id ->
                        findParentAndChildByCmdId(m5ConfigList, id)?.let { (parent, child) ->
                            addTextOrImg(child, M5ConfigItemBase(parent.groupId, child.cmdId, if (pos in 0..2) 2 else 1, itemHeight = 59.75f))
                        }
                    }
                }

                // Same layout as type 7, but slot 0 cannot be edited.
                253, 254 -> {
                    mData.pageIds.take(7).forEachIndexed { pos, id ->
                        findParentAndChildByCmdId(m5ConfigList, id)?.let { (parent, child) ->
                            addTextOrImg(child,
                                M5ConfigItemBase(parent.groupId, child.cmdId, column = if (pos in 0..0) 2 else 1, itemHeight = 59.75f,
                                    isEnable = pos != 0))
                        }
                    }
                }

                // Slot 0 is full width, 119.5 high and fixed; the four remaining slots are
                // editable halves.
                252 -> {
                    mData.pageIds.take(5).forEachIndexed { pos, id ->
                        findParentAndChildByCmdId(m5ConfigList, id)?.let { (parent, child) ->
                            addTextOrImg(child, M5ConfigItemBase(parent.groupId, child.cmdId, if (pos in 0..0) 2 else 1,
                                itemHeight = if (pos in 0..0) 119.5f else 59.75f, isEnable = pos != 0))
                        }
                    }
                }
            }
            // The whole list was rebuilt, so the adapter is refreshed as a whole rather than item
            // by item.
            mAdapter.items = mItems
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Walks the groups in order and stops at the first child whose cmdId matches, returning it
     * with its parent so the caller gets the group id. Returns null when nothing matches, and
     * every caller then skips that id.
     */
    private fun findParentAndChildByCmdId(
        list: List<M5ConfigParent>,
        cmdId: Int
    ): Pair<M5ConfigParent, M5ConfigChild>? =
        list.asSequence().flatMap { parent -> parent.children.asSequence().map { parent to it } }.firstOrNull { (_, child) -> child.cmdId == cmdId }

    /**
     * Span size per cell: the status bar always spans both columns, config cells use their base
     * column, and anything else takes one span.
     */
    private fun columnCount(item: Any?): Int = when (item) {
        is M5ConfigItemText -> item.base.column
        is M5ConfigItemImg -> item.base.column
        is M5StatusBarItem -> 2
        else -> 1
    }

    /**
     * A pos of -1, or any index outside mItems, appends a new cell; an index inside replaces that
     * cell and refreshes only it. Children whose configType is neither 1 nor 2 add nothing, which
     * is why slotIndex counts only those two types.
     */
    private fun addTextOrImg(
        child: M5ConfigChild,
        base: M5ConfigItemBase,
        pos: Int = -1,
    ) {
        when (child.configType) {
            1 -> {
                // Example: Chinese plus metric gives title and unit; otherwise titleShort and/or
                // unitEn are used, joined by a space.
                val titleUnit =
                    "${if (isChinese) child.title else child.titleShort} ${if (isMetric) child.unit else child.unitEn}"
                val text = if (isMetric) child.text else child.textEn
                if (pos in 0 until mItems.size) {
                    mItems[pos] = M5ConfigItemText(base, titleUnit, text, base.itemHeight)
                    mAdapter.notifyItemChanged(pos)
                    return
                }
                mItems.add(M5ConfigItemText(base, titleUnit, text, base.itemHeight))
            }

            2 -> {
                val imgName = if (isChinese) child.imgName else child.imgNameEn
                if (pos in 0 until mItems.size) {
                    mItems[pos] = M5ConfigItemImg(base, imgName, base.itemHeight)
                    mAdapter.notifyItemChanged(pos)
                    return
                }
                mItems.add(M5ConfigItemImg(base, imgName, base.itemHeight))
            }
        }
    }

    /**
     * The boolean argument is true only for the STAGE page type; the chosen id comes back through
     * the callback.
     */
    private fun showSelectDataDialog(pos: Int, base: M5ConfigItemBase) {
        SelectDataDialog(
            requireActivity(),
            isChinese,
            m5PageConfigType == M5PageConfigType.STAGE,
            m5ConfigList,
            base
        ) {
            handleSelectId(base, it, pos)
        }.show()
    }

    private fun handleSelectId(
        base: M5ConfigItemBase, selectId: Int, pos: Int
    ) {
        // Choosing the id already in the cell opens no profile dialog and sends no request.
        if (base.childId == selectId) return // 相同条目直接返回
        val settingInfo = AppGlobalValue.m5BaseInfo?.settingInfo
        // Ids in FTP_WEIGHT_CONFIG need both FTP and weight, so they also count as FTP items.
        val isFtpConfig =
            selectId in BleConfig.FTP_CONFIG || selectId in BleConfig.FTP_WEIGHT_CONFIG
        val isWeightConfig = selectId in BleConfig.FTP_WEIGHT_CONFIG
        val isMhrConfig = selectId in BleConfig.MHR_CONFIG

        // A missing settingInfo counts as zero, so every value the item needs is then treated as
        // missing. Example: an FTP_WEIGHT_CONFIG id with ftp 0 and weight 0 takes the combined
        // branch; with weight 70 and ftp 0 it gets only the FTP picker.
        val ftpInvalid = isFtpConfig && (settingInfo?.ftp ?: 0) <= 0
        val weightInvalid = isWeightConfig && (settingInfo?.weight ?: 0f) <= 0f
        val mhrInvalid = isMhrConfig && (settingInfo?.mhr ?: 0) <= 0
        // Starting weight for the pickers: 60 kg, converted into the unit system this page
        // displays.
        val defaultWeight =
            WeightValue(60f, BodyWeightUnit.Kilogram).transform(if (isMetric) UnitSystem.METRIC else UnitSystem.IMPERIAL)
        // Branches are checked in order, so only the first matching case is handled; each profile
        // case asks for confirmation first, and only the else branch calls paramEdit directly.
        when {
            ftpInvalid && weightInvalid -> {
                showUpdateProfileDialog {
                    InputDoubleValueDialog.setFtpAndWeight(requireActivity(), defaultWeight.unit.unitSystem) { ftp, weight ->
                        val weightKg = WeightValue(weight.toFloat(), defaultWeight.unit).transform(
                            UnitSystem.METRIC).value
                        weightKg?.let { updateFtpAndWeight(pos, selectId, base, ftp.toInt(), it.toFloat()) }
                    }
                }
            }
            ftpInvalid -> {
                showUpdateProfileDialog {
                    RulerSettingDialog.pickFtp(
                        requireActivity(),
                        lifecycleScope,
                        GlobalValue.FTP.roundToInt(),
                        FtpSelectHandler(this, pos, selectId, base)
                    )
                }
            }
            weightInvalid -> {
                showUpdateProfileDialog {
                    PickerValueSettingDialog.pickWeight(
                        requireActivity(),
                        lifecycleScope,
                        defaultWeight.value, defaultWeight.unit,
                        WeightSelectHandler(this, pos, selectId, base)
                    )
                }
            }
            mhrInvalid -> {
                showUpdateProfileDialog {
                    RulerSettingDialog.pickMhr(
                        requireActivity(),
                        lifecycleScope,
                        GlobalValue.MHR,
                        MhrSelectHandler(this, pos, selectId, base)
                    )
                }
            }
            else -> {
                paramEdit(pos, selectId, base)
            }
        }
    }

    /**
     * The first callback does nothing; the second runs function0, so the picker opens only if the
     * user takes that action.
     */
    private fun showUpdateProfileDialog(function0: () -> Unit) {
        ActionTipDialog(
            requireContext(),
            getString(R.string.my_profile_title),
            getString(R.string.my_profile_tip),
            getString(R.string.my_profile_left_btn),
            getString(R.string.my_profile_right_btn),
            {},
            { function0() }
        ).show()
    }

    private fun updateFtpAndWeight(pos: Int, selectId: Int, base: M5ConfigItemBase, ftp: Int, weight: Float) {
        // Launched in the view's lifecycle scope, so the work is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            FtpAndWeightUpdate(this@M5PageConfigFragment, ftp, weight, pos, selectId, base)()
        }
    }

    /**
     * Example: page type 6, tapped adapter position 3 gives item index 2, which slotIndex maps to
     * the pageIds slot; the two differ only when earlier ids produce no cell.
     */
    internal fun paramEdit(pos: Int, selectId: Int, base: M5ConfigItemBase) {
        // Page type 15 has no status bar item at position 0
        val realPos = slotIndex(if (mData.pageType == 15) pos else pos - 1)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                showLoadingDialog()
                // The host has to be M5PageConfigActivity; a failed cast, like any other exception
                // in this block, is only logged.
                val (main, sub) = (requireActivity() as M5PageConfigActivity).getCurrentPagePair()
                // Local state changes only when the view model reports success; a false result
                // leaves both the cell and pageIds unchanged.
                if (mViewModel.paramEdit(main, sub, realPos, selectId)) {
                    handleParamEditSucceed(realPos, selectId, base, pos)
                }
            } catch (e: Exception) {
                LogHelper.loge(TAG, "paramEdit: ${Log.getStackTraceString(e)}")
            } finally {
                // Runs on success, failure and exception alike, so the loading dialog never stays
                // open.
                hideLoadingDialog()
            }
        }
    }

    /**
     * Maps the index among shown config cells to its slot in pageIds, passing over ids that add
     * no cell.
     */
    private fun slotIndex(itemIndex: Int): Int {
        // Counts only ids whose child is a text or image item, the same ones addTextOrImg turns
        // into cells. Example: for pageIds [a, x, b] where x has no match, item index 1 returns
        // slot 2.
        var shown = -1
        mData.pageIds.forEachIndexed { slot, id ->
            val type = findParentAndChildByCmdId(m5ConfigList, id)?.second?.configType
            if (type == 1 || type == 2) {
                shown++
                if (shown == itemIndex) return slot
            }
        }
        // When no slot reaches itemIndex, the index itself is returned unchanged.
        return itemIndex
    }

    private fun handleParamEditSucceed(
        realPos: Int,
        selectId: Int,
        base: M5ConfigItemBase,
        pos: Int
    ) {
        // Writes the new id into the page group held by this fragment, so later slotIndex lookups
        // see the new item.
        mData.pageIds[realPos] = selectId
        // Passing pos makes addTextOrImg replace the tapped cell in place with its old column and
        // height; if selectId has no match in the catalogue, the cell keeps its old content.
        findParentAndChildByCmdId(m5ConfigList, selectId)?.let { (parent, child) ->
            addTextOrImg(child, M5ConfigItemBase(parent.groupId, child.cmdId, base.column, base.itemHeight), pos)
        }
    }

    override fun initData() {
    }
}
