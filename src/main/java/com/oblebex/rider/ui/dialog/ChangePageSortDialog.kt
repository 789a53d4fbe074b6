/*
 * Shows page group previews in a bottom dialog as a three-column grid and lets the user drag them
 * into a new order. initView copies the given configs into mDataList, which also serves as the
 * adapter's items. Each cell shows its bitmap and shakes while attached. The drag callback
 * reorders mDataList in place. On confirm, the reordered configs go to onLayoutSelect only if some
 * item's index no longer matches its config position.
 */
package com.oblebex.rider.ui.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.util.Consumer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.base.list.ItemBindingBinder
import com.oblebex.rider.databinding.DialogChangePageSortBinding
import com.oblebex.rider.databinding.ItemPageConfigSortBinding
import com.oblebex.rider.entity.pageconfig.BitMapWrappedPageGroupConfig
import com.oblebex.rider.entity.pageconfig.WrappedPageGroupConfig
import com.oblebex.rider.extensions.getDp
import com.oblebex.rider.extensions.inflateBinding
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.widget.GridSpacingItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import java.util.ArrayList

class ChangePageSortDialog(
    context: Context,
    private val originalData: List<BitMapWrappedPageGroupConfig>,
    private val isChinese: Boolean,
    private val isHomeFixed:Boolean,
    private val onLayoutSelect: Consumer<List<WrappedPageGroupConfig>>
) : BaseDialog<DialogChangePageSortBinding>(context, width = -1, height = 418.getDp(), gravity = Gravity.BOTTOM) {
    private val mAdapter by lazy { MultiTypeAdapter() }

    /**
     * This list is handed to the adapter as its items and is reordered in place by onMove, so the
     * confirm handler reads the dragged order from it.
     */
    private val mDataList: ArrayList<BitMapWrappedPageGroupConfig> = ArrayList()

    private fun initEvent() {
        mBinding.apply {
            ivClose.setOnClickListener { dismiss() }
            btnConfirm.setOnClickListener {
                this@ChangePageSortDialog.dismiss()
                // Each item's list index is compared with its stored position. For example,
                // positions 0,1,2 dragged into the order 1,0,2 put position 1 at index 0, so this
                // is true. If the given positions already differ from their indices, this is true
                // even without a drag.
                val isChanged = mDataList.withIndex().any{ it.index!=it.value.config.position }
                LogHelper.logd(TAG, "isChanged: $isChanged")
                if (isChanged) {
                    // Only the unwrapped configs are passed on, in the dragged order. An unchanged
                    // order means the consumer is never called.
                    onLayoutSelect.accept(mDataList.map { it.config }.toMutableList())
                }
            }
        }
    }

    private val mDragCallback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // All four directions are allowed because in a grid an item can move sideways as well
            // as between rows.
            val dragFlags: Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            // Zero swipe flags disable swiping, which is why onSwiped does nothing.
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            // With the home page fixed, slot 0 can be neither the source nor the target of a move,
            // so the first item never leaves the first slot.
            if(isHomeFixed && (fromPosition == 0 || toPosition == 0))
                return false
            // The item is moved in the backing list before the adapter is notified, so the list
            // order matches what is drawn.
            mDataList.add(toPosition, mDataList.removeAt(fromPosition))
            // Removing and then inserting shifts the items in between by one. Moving 4 to 1 puts
            // the former items 1 to 3 at indices 2 to 4.
            mAdapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // 不处理滑动事件
        }
    }

    private fun startShake(view: ImageView) {
        // The animator is cached in the view's tag. A rebound, recycled view restarts that
        // animator instead of creating another one and adding another attach listener.
        val animator = view.tag as? ObjectAnimator
        if (animator != null) {
            animator.start()
        } else {
            // 如果 tag 中没有 animator，就新建一个并执行
            val newAnimator = ObjectAnimator.ofFloat(view, "rotation", -2f, 2f).apply {
                duration = 100
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }
            view.tag = newAnimator
            // The listener restarts the shake when the cell is reattached and stops it on detach,
            // so detached cells do not keep animating.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    newAnimator.start()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    stopShake(view)
                }
            })
            newAnimator.start()
        }
    }

    private fun stopShake(view: ImageView) {
        (view.tag as? ObjectAnimator)?.cancel()
        // Cancelling leaves the view at whatever angle it had reached, so rotation is reset to
        // upright.
        view.rotation = 0f
    }

    override fun initView() {
        initEvent()

        with(mAdapter) {
            register(
                BitMapWrappedPageGroupConfig::class.java,
                ItemBindingBinder(
                    createBinding = { inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean ->
                        inflater.inflateBinding(ItemPageConfigSortBinding::class.java, parent, attachToParent)
                    },
                    onBind = { binding, data ->
                        binding.apply {
                            ivLayout.setImageBitmap(data.bitMap)
                            startShake(ivLayout)
                        }
                    },
                    null
                )
            )
            // The list is cleared before the copy so that a repeated initView does not duplicate
            // entries.
            mDataList.clear()
            mDataList.addAll(originalData)
            items = mDataList
        }
        with(mBinding.recyclerView) {
            adapter = mAdapter
            // The span count of 3 matches the count given to the spacing decoration.
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(
                GridSpacingItemDecoration(3, 16.getDp(), 16.getDp())
            )
        }
        // 配置ItemTouchHelper
        val touchHelper = ItemTouchHelper(mDragCallback)
        touchHelper.attachToRecyclerView(mBinding.recyclerView)
    }

    companion object {
        private const val TAG = "ChangePageSortDialog"
    }
}
