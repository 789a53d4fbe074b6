/*
 * A bottom-anchored dialog offers two linked lists for picking one config entry: a left list of
 * groups and a right list holding the children of whichever group is selected. It takes its
 * starting state from base: parentId chooses the highlighted group, childId the highlighted child,
 * and column equal to 1 keeps only groups that have a child of configType 1. Tapping a group
 * rebuilds the child list. Tapping a child moves the check mark and stores that child's cmdId in
 * selectId. Confirm closes the dialog and passes selectId to onConfigSelect, while close just
 * dismisses.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.databinding.DialogSelectDataBinding
import com.oblebex.rider.databinding.ItemPageConfigMenu1Binding
import com.oblebex.rider.databinding.ItemPageConfigMenu2Binding
import com.oblebex.rider.entity.pageconfig.M5ConfigChild
import com.oblebex.rider.entity.pageconfig.M5ConfigItemBase
import com.oblebex.rider.entity.pageconfig.M5ConfigParent
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.dp
import com.oblebex.rider.extensions.inflateBinding
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.repo.BleConfig
import com.drakeet.multitype.MultiTypeAdapter

/**
 * isChinese chooses between the title fields and their En counterparts, and isStage false hides
 * every child whose cmdId is in BleConfig.STAGE_CONFIG.
 */
class SelectDataDialog(
    context: Context,
    private val isChinese: Boolean,
    private val isStage: Boolean,
    private val m5ConfigList: List<M5ConfigParent>,
    private var base: M5ConfigItemBase,
    private val onConfigSelect: Consumer<Int>
) : BaseDialog<DialogSelectDataBinding>(
    context = context,
    positionType = Gravity.BOTTOM,
    heightPx = ViewGroup.LayoutParams.MATCH_PARENT,
    widthPx = 469.dp
) {

    private val mMenu1Adapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }
    /**
     * Backs mMenu1Adapter directly and is changed in place, so every change must be followed by an
     * adapter notify call.
     */
    private val mMenu1DataList: ArrayList<M5ConfigParent> = arrayListOf()

    private val mMenu2Adapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }
    private val mMenu2DataList: ArrayList<M5ConfigChild> = arrayListOf()

    /**
     * Only a child tap changes this, so confirming without tapping a child returns base.childId
     * unchanged.
     */
    private var selectId: Int = base.childId

    /**
     * The parent adapter must be filled before initParentRecyclerView, which reads the selected
     * position from mMenu1DataList.
     */
    override fun initView() {
        initEvent()

        initParentAdapter()
        initParentRecyclerView()

        initChildAdapter()
        initChildRecyclerView()
    }

    private fun initChildAdapter() {
        mMenu2Adapter.register(
            M5ConfigChild::class.java, ItemBindingBinder(
                createBinding = { inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean ->
                    inflateBinding(inflater, ItemPageConfigMenu2Binding::class.java, parent, attachToParent)
                },
                onBind = { binding: ItemPageConfigMenu2Binding, item: M5ConfigChild ->
                    binding.tvTitle.text = if (isChinese) item.title else item.titleEn
                    val colorId = if (item.isSelected) {
                        // The selected state wins over the enabled state, and a disabled,
                        // unselected item falls through to text_h4.
                        R.color.text_btn
                    } else if (item.isEnable) {
                        R.color.text_h2
                    } else {
                        R.color.text_h4
                    }
                    binding.tvTitle.setTextColor(binding.tvTitle.resources.getColor(colorId))
                    binding.ivSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE

                    if (item.configType == 2 && item.cmdId != 47) {
                        // Only configType 2 items other than cmdId 47 show an image, found at run
                        // time as the drawable whose name is imgName.
                        val resId = binding.ivImg.resources.getIdentifier(
                            item.imgName,
                            "drawable",
                            binding.ivImg.context.packageName
                        )
                        binding.ivImg.setImageResource(resId)

                        binding.groupImg.visible()
                    } else {
                        binding.groupImg.visibleGone()
                    }

                    //点击事件
                    binding.root.setOnClickListener(debounce(500L) {
                        // Taps are debounced by 500 ms, so a rapid double tap runs the handler
                        // once.
                        handleChildMenuClick(item)
                    })
                },
                null
            )
        )

        mMenu2DataList.clear()
        // Starts with the children of the group whose groupId equals base.parentId, and if no
        // group matches, the child list stays empty.
        val menuChilds = m5ConfigList.find { it.groupId == base.parentId }?.children
        menuChilds?.let {
            // 非阶段模式下过滤掉阶段配置项
            val childs =
                if (isStage) it else it.filterNot { child -> BleConfig.STAGE_CONFIG.contains(child.cmdId) }
            // Each child is copied so the selection flag set here stays off the objects in
            // m5ConfigList; with base.childId 12, only the copy whose cmdId is 12 is marked.
            mMenu2DataList.addAll(childs.map { child ->
                child.copy(isSelected = child.cmdId == base.childId)
            })
        }
        mMenu2Adapter.items = mMenu2DataList
    }

    /**
     * Taps on disabled or already selected children are ignored; otherwise the old mark is cleared
     * and this child is marked, with only those two rows refreshed.
     */
    internal fun handleChildMenuClick(child: M5ConfigChild) {
        if (!child.isEnable) {
            return
        }
        if (child.isSelected) {
            return
        }

        val currentIndex = mMenu2DataList.indexOfFirst { it.cmdId == child.cmdId }
        if (currentIndex == -1) {
            return
        }

        val lastSelectedIndex = mMenu2DataList.indexOfFirst { it.isSelected }
        if (lastSelectedIndex != -1) {
            mMenu2DataList[lastSelectedIndex].isSelected = false
            mMenu2Adapter.notifyItemChanged(lastSelectedIndex)
        }

        // child is the bound entry from mMenu2DataList, so this flag change shows up at
        // currentIndex when that row is rebound.
        child.isSelected = true
        this.selectId = child.cmdId
        mMenu2Adapter.notifyItemChanged(currentIndex)
    }

    private fun initChildRecyclerView() {
        mBinding.menu2RecyclerView.apply {
            adapter = mMenu2Adapter
            layoutManager = LinearLayoutManager(this.context)
        }
    }

    private fun initEvent() {
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        mBinding.btnConfirm.setOnClickListener {
            // The callback gets whichever cmdId was last tapped, or base.childId if no child was
            // tapped.
            dismiss()
            onConfigSelect.accept(selectId)
        }
    }

    private fun initParentAdapter() {
        mMenu1Adapter.register(
            M5ConfigParent::class.java, ItemBindingBinder(
                createBinding = { inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean ->
                    inflateBinding(inflater, ItemPageConfigMenu1Binding::class.java, parent, attachToParent)
                },
                onBind = { binding: ItemPageConfigMenu1Binding, item: M5ConfigParent ->
                    binding.tvTitle.text = if (isChinese) item.groupName else item.groupNameEn
                    val colorId = if (item.isSelected) {
                        R.color.text_btn
                    } else if (item.isEnable) {
                        R.color.text_h1
                    } else {
                        R.color.text_h4
                    }
                    binding.tvTitle.setTextColor(binding.tvTitle.resources.getColor(colorId))
                    binding.ivSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                    binding.root.setBackgroundResource(if (item.isSelected) R.color.menu1_bg_selected else R.color.menu1_bg_normal)
                    //点击事件
                    binding.root.setOnClickListener(debounce(500L) {
                        handleParentMenuClick(item)
                    })
                },
                null
            )
        )

        mMenu1DataList.clear()
        val datas = ArrayList<M5ConfigParent>()
        m5ConfigList.forEach {
            // Groups with a negative groupId are never listed.
            if (it.groupId >= 0) {
                datas.add(it)
            }
        }
        // column 为 1 时只保留含有 configType 为 1 的子项的分组
        if (base.column == 1) {
            datas.forEach { parent ->
                //首先过滤
                val originList = parent.children
                val currentList = originList.filter {
                    it.configType == 1
                }
                if (currentList.isNotEmpty()) {
                    mMenu1DataList.add(parent)
                }
            }
        } else {
            mMenu1DataList.addAll(datas)
        }

        // Parents are not copied, so these flags live on the objects from m5ConfigList, and all
        // are cleared before the group matching base.parentId is marked.
        mMenu1DataList.forEach { it.isSelected = false }
        mMenu1DataList.find { it.groupId == base.parentId }?.isSelected = true

        mMenu1Adapter.items = mMenu1DataList
    }

    /**
     * A tap on a disabled or already selected group does nothing; otherwise the child list is
     * replaced and the group mark moves to the tapped group.
     */
    internal fun handleParentMenuClick(parent: M5ConfigParent) {
        if (!parent.isEnable) {
            return
        }
        if (parent.isSelected) {
            return
        }

        val currentIndex = mMenu1DataList.indexOfFirst { it.groupId == parent.groupId }
        if (currentIndex == -1) {
            return
        }

        // 将 Menu2 列表更新为当前点击的 Menu1 的子列表
        mMenu2DataList.clear()
        // 非阶段模式下过滤掉阶段配置项
        val childs = if (isStage) parent.children else parent.children.filterNot { child -> BleConfig.STAGE_CONFIG.contains(child.cmdId) }
        // Children are marked against base.childId, not selectId, so a fresh group shows a mark
        // only if it contains the original child.
        mMenu2DataList.addAll(childs.map { child ->
            child.copy(isSelected = child.cmdId == base.childId)
        })
        // The whole backing list was replaced, so a full refresh is used instead of per-item
        // notifications.
        mMenu2Adapter.notifyDataSetChanged()

        val lastSelectedIndex = mMenu1DataList.indexOfFirst { it.isSelected }
        if (lastSelectedIndex != -1) {
            mMenu1DataList[lastSelectedIndex].isSelected = false
            mMenu1Adapter.notifyItemChanged(lastSelectedIndex)
        }

        parent.isSelected = true
        // indexOf finds the tapped group's row so only that row is rebound with its new selected
        // look.
        mMenu1Adapter.notifyItemChanged(mMenu1DataList.indexOf(parent))
    }

    private fun initParentRecyclerView() {
        mBinding.menu1RecyclerView.apply {
            adapter = mMenu1Adapter
            layoutManager = LinearLayoutManager(this.context)
            // Scrolls so the group chosen from base.parentId is visible when the dialog opens.
            val selectedPosition = mMenu1DataList.indexOfFirst {
                it.isSelected
            }
            if (selectedPosition != -1) {
                scrollToPosition(selectedPosition)
            }
        }
    }

}
