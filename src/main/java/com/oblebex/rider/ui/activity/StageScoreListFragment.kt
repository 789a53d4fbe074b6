/*
 * Shows one year's stage scores in a RecyclerView, with a count footer row after them. initView
 * reads the year from the arguments and sets up the list, the divider and two binders. initData
 * then collects the view model's flow for that year and hands each emitted list to the adapter,
 * which diffs it against its current items. The view model is scoped to the activity, so every
 * fragment instance shares it. One binder callback forwards a position to the view model; the
 * other loads a record by id and opens its detail screen.
 */
package com.oblebex.rider.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.adapter.CountFooterBinder
import com.oblebex.rider.adapter.StageScoreItemBinder
import com.oblebex.rider.adapter.StageScoreItemHolder
import com.oblebex.rider.base.BaseBindingFragment
import com.oblebex.rider.databinding.FragmentStageScoreListBinding
import com.oblebex.rider.entity.CountFooter
import com.oblebex.rider.entity.ScoreData
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.model.StageScoreViewModel
import com.oblebex.rider.ui.dialog.RecordDeletedDialog
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.ToastUtil
import com.drakeet.multitype.MultiTypeAdapter
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class StageScoreListFragment : BaseBindingFragment<FragmentStageScoreListBinding>() {

    companion object {
        private const val EXTRA_YEAR = "extra_year"

        /**
         * The year goes into the arguments so initView can read it back after the fragment is
         * recreated.
         */
        fun newInstance(year: Int) = StageScoreListFragment().apply {
            arguments = Bundle().also {
                it.putInt(EXTRA_YEAR, year)
            }
        }
    }

    /**
     * This stays null only when there are no arguments, and initData then loads nothing. A bundle
     * without the key yields 0.
     */
    private var tabYear: Int? = null
    private val scoreAdapter by lazy { StageScoreItemAdapter() }

    /**
     * The view model is tied to the activity and built with NewInstanceFactory, so it needs a
     * no-argument constructor. The lazy call to requireActivity must run while the fragment is
     * attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(StageScoreViewModel::class.java)
    }

    override fun initView(rootView: View) {
        tabYear = arguments?.getInt(EXTRA_YEAR)

        mBinding.recyclerView.also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.addItemDecoration(DividerItemDecoration(requireContext()))
            it.adapter = scoreAdapter
        }
        scoreAdapter.register(
            ScoreData::class.java,
            StageScoreItemBinder(
                { position, _ ->
                    viewModel.onItemClick(position)
                },
                { _, data ->
                    toRecordDetail(data.recordId)
                }
            )
        )
        scoreAdapter.register(CountFooter::class.java, CountFooterBinder())
    }

    override fun initData() {
        val year = tabYear ?: return
        // Collection is bound to the view's lifecycle, so it stops when the view is destroyed and
        // restarts when initData runs again.
        viewModel.getScoreDataFlow(year)
            .onEach {
                scoreAdapter.submitScoreDataList(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun initEvent() {
    }

    private fun toRecordDetail(recordId: String) {
        // fetchRecord needs an RxAppCompatActivity. With any other host, a toast is shown and the
        // loading dialog never opens.
        viewLifecycleOwner.lifecycleScope.launch {
            val rxActivity = activity as? RxAppCompatActivity ?: run {
                ToastUtil.showShort(ResUtil.getString(R.string.code_unknown))
                return@launch
            }
            showLoadingDialog()
            val record = viewModel.fetchRecord(rxActivity, recordId)
            if (record == null) {
                ToastUtil.showShort(ResUtil.getString(R.string.code_unknown))
            } else if (record.isDelete == 1) {
                RecordDeletedDialog(requireContext()).show()
            } else {
                rxActivity.startActivity(Intent(rxActivity, RecordDetailActivity::class.java).apply {
                    putExtra("record", record)
                })
            }
            hideLoadingDialog()
        }
    }

    class DividerItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeWidth = 1F
        }

        /**
         * A stroke width of 1F rounds to 1 px, and every item, the last included, reserves that
         * much space below it.
         */
        val dividerHeight
            get() = paint.strokeWidth.roundToInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = dividerHeight
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val paddingStart = ScreenUtil.dp2px(context, 6F)
            val startX = parent.paddingLeft + paddingStart
            val endX = parent.width - parent.paddingRight - paddingStart
            val childCount = parent.childCount
            // No divider after the last visible child
            repeat(childCount - 1) { index ->
                val view: View = parent.getChildAt(index)
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                // The line is centred in the reserved gap. For example, a bottom of 200 with no
                // margin gives y = 200.5.
                val lineY = view.bottom + layoutParams.bottomMargin + dividerHeight / 2F
                // A full-width white line is drawn first, then the grey line is drawn over it,
                // inset by 6dp. The ends stay white: with a 1080 px width, no padding and 6dp = 18
                // px, the grey runs from 18 to 1062.
                paint.color = Color.WHITE
                c.drawLine(0F, lineY, parent.width.toFloat(), lineY, paint)
                paint.color = Color.parseColor("#FFE8E8E8")
                c.drawLine(startX.toFloat(), lineY, endX.toFloat(), lineY, paint)
            }
        }
    }

    class StageScoreItemAdapter : MultiTypeAdapter() {

        /**
         * A weak reference, so a recycled holder is not kept alive just to clear its highlight.
         */
        private var scoreHolder: WeakReference<StageScoreItemHolder>? = null
        private var clearSelectedStateCallback: Runnable? = null

        /**
         * Only one row is highlighted at a time. The previous row is unselected and its pending
         * clear is removed before the new row is selected.
         */
        fun onScoreItemClick(itemHolder: StageScoreItemHolder) {
            scoreHolder?.get().let {
                if (it != null && it.binding.root.isSelected) {
                    it.binding.root.isSelected = false
                    it.binding.root.removeCallbacks(clearSelectedStateCallback)
                }
            }
            scoreHolder = WeakReference(itemHolder)
            val root = itemHolder.binding.root
            root.isSelected = true
            // Selection highlight clears itself after 3 seconds
            clearSelectedStateCallback = Runnable {
                root.isSelected = false
            }
            root.postDelayed(clearSelectedStateCallback, 3000L)
        }

        /**
         * A footer holding the score count is appended. For example, 3 scores become 4 items, with
         * CountFooter(3) last.
         */
        fun submitScoreDataList(scoreList: List<ScoreData>) {
            val newList = mutableListOf<Any>().also {
                it.addAll(scoreList)
                it.add(CountFooter(scoreList.size))
            }
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = this@StageScoreItemAdapter.items.size

                override fun getNewListSize() = newList.size

                // Identity is judged only by class, so any score matches any score. Position
                // changes surface as content updates through equals rather than as moves.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    this@StageScoreItemAdapter.items[oldItemPosition]::class == newList[newItemPosition]::class

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    this@StageScoreItemAdapter.items[oldItemPosition] == newList[newItemPosition]
            })
            // The items are replaced before the updates are dispatched, so the bind calls that
            // follow read the new list.
            items = newList
            result.dispatchUpdatesTo(this)
        }
    }
}
