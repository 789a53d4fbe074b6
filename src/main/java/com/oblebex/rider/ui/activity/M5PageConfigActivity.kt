/*
 * Lets the user edit the pages of one ride mode on a connected device: add, delete, reorder and
 * change pages, each shown as a fragment in a ViewPager2 with a row of numbered indicators.
 * initView takes the page list for the mode from the global page config, builds both adapters and
 * then runs a task that enters page editing on the device; if that task fails, returns false, or
 * no device is set, the activity finishes. mData holds the pages and mItems their indicators,
 * matched by index. The handle…Succeed methods apply a finished edit to the pager and the
 * indicators. Page selection, back and each edit action run their work as coroutines on
 * lifecycleScope.
 */
package com.oblebex.rider.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.oblebex.rider.R
import com.oblebex.rider.base.list.SpaceItemDecoration
import com.oblebex.rider.extensions.bindItemBinding
import com.oblebex.rider.databinding.ActivityM5PageConfigBinding
import com.oblebex.rider.databinding.ItemPageConfigIndicatorBinding
import com.oblebex.rider.entity.pageconfig.BitMapWrappedPageGroupConfig
import com.oblebex.rider.entity.pageconfig.M5ConfigIndicator
import com.oblebex.rider.entity.pageconfig.M5LayoutItem
import com.oblebex.rider.entity.pageconfig.M5PageConfig
import com.oblebex.rider.entity.pageconfig.M5PageConfigType
import com.oblebex.rider.entity.pageconfig.WrappedPageGroupConfig
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.dp
import com.oblebex.rider.extensions.enableAlpha
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.model.AppGlobalValue
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.M5PageConfigViewModel
import com.oblebex.rider.ui.activity.pageconfig.M5PageDisconnectedBaseActivity
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.ui.dialog.ChangePageSortDialog
import com.oblebex.rider.ui.dialog.SelectPageLayoutDialog
import com.oblebex.rider.ui.fragment.M5PageConfigFragment
import com.oblebex.rider.utils.LocalUtil
import com.oblebex.rider.utils.LogHelper
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.launch

class M5PageConfigActivity : M5PageDisconnectedBaseActivity<ActivityM5PageConfigBinding>() {
	
	/**
	 * Read from the intent extra in initView; it picks the toolbar title, the page list and the
	 * flags in initPageConfigType.
	 */
	lateinit var m5PageConfigType: M5PageConfigType
	
	private lateinit var mPagerAdapter: PagerAdapter
	/**
	 * Assigned in initPageConfigType and handed to PagerAdapter as the same list object, so the
	 * adapter and the activity share one list.
	 */
	lateinit var mData: MutableList<WrappedPageGroupConfig>
	
	val mViewModel by viewModels<M5PageConfigViewModel>()
	
	private val mIndicatorAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }
	/**
	 * One indicator per page, in mData order; isSelected marks the page on screen.
	 */
	private val mItems: ArrayList<M5ConfigIndicator> = ArrayList()
	
	private var isSupportMap = true
	/**
	 * True only for the three fixed indoor modes; page 0 then cannot be deleted, sorted or
	 * changed.
	 */
	private var isHomeFixed: Boolean = false
	/**
	 * True for climb and stage; the bottom action group then stays hidden once editing starts.
	 */
	private var isOnlyHome: Boolean = false
	var currentPage: Int = 0
	
	/**
	 * Defaults, replaced in initView by the device's setting info when it exists; both are passed
	 * to every page fragment.
	 */
	private var isChinese = LocalUtil.isChinese()
	private var isMetric = GlobalValue.unitType == 0
	
	/** 标记是否触发过初始化加载 */
	private var hasTriggeredInitial = false
	
	/**
	 * With 4 pages and currentPage 2, the indicators become false, false, true, false; in
	 * fixed-home modes the three actions grey out only on page 0.
	 */
	fun updatePageUI() {
		if (isHomeFixed) {
			mBinding.tvPageDelete.enableAlpha(currentPage != 0)
			mBinding.tvPageSort.enableAlpha(currentPage != 0)
			mBinding.tvPageChange.enableAlpha(currentPage != 0)
		}
		
		mItems.forEachIndexed { index, _ -> mItems[index].isSelected = currentPage == index }
		mIndicatorAdapter.notifyDataSetChanged()
	}
	
	/**
	 * Delete needs at least two pages, and in fixed-home modes not page 0; add stays enabled while
	 * there are fewer than 8 pages, so at 8 it greys out.
	 */
	private fun checkAddDeleteStatus() {
		if (isHomeFixed) {
			mBinding.tvPageDelete.enableAlpha(mItems.size > 1 && currentPage != 0)
		} else {
			mBinding.tvPageDelete.enableAlpha(mItems.size > 1)
		}
		mBinding.tvPageAdd.enableAlpha(mItems.size < 8)
	}
	
	/**
	 * Removes the page on screen and picks its neighbour: with 3 pages, deleting index 2 moves to
	 * index 1, while deleting index 0 stays on index 0, which now shows the old second page.
	 */
	fun handleDeletePageSucceed() {
		val currentItem = mBinding.viewPager.currentItem
		val isLastPage = currentItem == mData.size - 1
		mData.removeAt(currentItem)
		mPagerAdapter.notifyItemRemoved(currentItem)
		val newPosition = if (isLastPage) mData.size - 1 else currentItem
		// Posted, so the page switch runs after the current removal calls have finished.
		mBinding.viewPager.post {
			mBinding.viewPager.setCurrentItem(newPosition)
		}
		mItems.removeAt(currentItem)
		mIndicatorAdapter.notifyItemRemoved(currentItem)
		// Only the new position is marked, so this relies on the removed indicator having been the
		// selected one.
		mItems[newPosition].isSelected = true
		mIndicatorAdapter.notifyDataSetChanged()
		checkAddDeleteStatus()
	}
	
	/**
	 * Inserts the new page directly after the one on screen and selects it, in both the pager and
	 * the indicators.
	 */
	fun handlePageAddSucceed(item: M5LayoutItem) {
		val config = WrappedPageGroupConfig(item.config.pageType, item.config.pageIds)
		val position = mBinding.viewPager.currentItem + 1
		mData.add(position, config)
		mPagerAdapter.notifyItemInserted(position)
		// Raised to the page count so every fragment stays alive for the sort dialog's capture.
		mBinding.viewPager.offscreenPageLimit = mData.size
		mBinding.viewPager.setCurrentItem(position)
		mItems.add(position, M5ConfigIndicator())
		mItems.forEach { it.isSelected = false }
		mItems[position].isSelected = true
		mIndicatorAdapter.notifyDataSetChanged()
		checkAddDeleteStatus()
	}
	
	fun handlePageChangeSucceed(pageType: Int, pageIds: List<Int>) {
		val currentItem = mBinding.viewPager.currentItem
		mData[currentItem] = WrappedPageGroupConfig(pageType, pageIds.toMutableList())
		mPagerAdapter.notifyItemChanged(currentItem)
	}
	
	/**
	 * Replaces the contents in place, so PagerAdapter keeps sharing the list; the page count is
	 * unchanged, so the indicators are not rebuilt.
	 */
	fun handleSortSucceed(list: List<WrappedPageGroupConfig>) {
		mData.clear()
		mData.addAll(list)
		mPagerAdapter.notifyDataSetChanged()
	}
	
	/**
	 * Gives each page the stable id of its WrappedPageGroupConfig, so FragmentStateAdapter can
	 * match existing fragments to pages after inserts, removals and reorders; containsItem must
	 * agree with getItemId for that matching to work.
	 */
	inner class PagerAdapter(activity: FragmentActivity, private val data: List<WrappedPageGroupConfig>) : FragmentStateAdapter(activity) {
		override fun getItemCount(): Int = data.size
		override fun createFragment(position: Int): Fragment {
			return M5PageConfigFragment.newInstance(m5PageConfigType, data[position], isChinese, isMetric)
		}
		
		override fun getItemId(position: Int): Long {
			return mData[position].id
		}
		
		override fun containsItem(itemId: Long): Boolean {
			return mData.any { it.id == itemId }
		}
	}
	
	private fun initAdapter() {
		// Labels are 1-based, so the first page shows "1"; a tap moves the pager, which then
		// reports the change through onPageSelected.
		mIndicatorAdapter.bindItemBinding<M5ConfigIndicator, ItemPageConfigIndicatorBinding>(onBind = { binding, item, position -> binding.run {
			tvIndicator.text = (position + 1).toString()                // 页面号
			tvIndicator.isSelected = item.isSelected
			root.setOnClickListener({
				mBinding.viewPager.setCurrentItem(position)
			})
		} })
		
		mPagerAdapter = PagerAdapter(this, mData)
		mBinding.viewPager.apply {
			adapter = mPagerAdapter
			// Keeps every page's fragment alive, so the sort dialog can capture all of them. An
			// unused group has none; the pager takes no limit below 1.
			offscreenPageLimit = mData.size.coerceAtLeast(1)
		}
	}
	
	private fun initData() {
		// A true result shows the center controls; a false result, a failure, or no stored device
		// finishes the activity.
		mGlobalViewModel.mStopWatchDevice.value?.device?.let { mBleDevice ->
			lifecycleScope.launch {
				val result = withLoadingResult { EnterPageTask(this@M5PageConfigActivity, mBleDevice).run() }
				if (result.isSuccess) {
					if (result.getOrThrow()) {
						mBinding.groupCenter.visible()
						if (!isOnlyHome) {
							mBinding.groupBottom.visible()
						} else {
							mBinding.groupBottom.inVisible()
						}
					} else {
						finish()
					}
				}
				if (result.isFailure) {
					finish()
				}
			}
		} ?: run {
			finish()
		}
	}
	
	
	/**
	 * Takes over every back press and runs a finish task instead of closing the activity directly.
	 */
	private val backCallBack = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			lifecycleScope.launch { BackPressedFinishTask(this@M5PageConfigActivity).run() }
		}
	}
	
	private fun initEvent() {
		onBackPressedDispatcher.addCallback(this, backCallBack)
		mBinding.toolbar.setOnBackIconClickListener {
			onBackPressedDispatcher.onBackPressed()
		}
		// Each action ignores repeated taps that come within 500 ms.
		mBinding.tvPageAdd.setOnClickListener(debounce(500L) { _: View -> showPageAddDialog() })
		mBinding.tvPageDelete.setOnClickListener(debounce(500L) { _: View -> showPageDeleteDialog() })
		mBinding.tvPageSort.setOnClickListener(debounce(500L) { _: View -> showPageSortDialog() })
		mBinding.tvPageChange.setOnClickListener(debounce(500L) { _: View -> showPageChangeDialog() })
	}
	
	private fun showPageAddDialog() {
		// Adding passes 255 as the edit page type, while changing passes the current page's type.
		SelectPageLayoutDialog(context = mActivity, m5EditPageType = 255, isSupportMap = isSupportMap, data = mData, onLayoutSelect = { layoutItem ->
			lifecycleScope.launch { PageAddTask(this@M5PageConfigActivity, layoutItem).run() }
		}).show()
	}
	
	private fun showPageChangeDialog() {
		val currentId = mData[mBinding.viewPager.currentItem].pageType
		SelectPageLayoutDialog(context = mActivity, m5EditPageType = currentId, isSupportMap = isSupportMap, data = mData, onLayoutSelect = { layoutItem ->
			lifecycleScope.launch { pageChange(layoutItem) }
		}).show()
	}
	
	private fun showPageDeleteDialog() {
		BaseCommonDialog.create(mActivity).title(getString(R.string.dialog_page_delete_title)).content(getString(R.string.dialog_page_delete_desc)).negativeBtn(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_cancel)).positiveBtn(getString(com.oblebex.rider.lib_sdk_base.R.string.btn_confirm), listener = { _, _ ->
			lifecycleScope.launch { deletePage() }
		}).show()
	}
	
	private fun showPageSortDialog() {
		// The sort dialog opens only when there is one bitmap per page; otherwise the tap does
		// nothing, for example if a page fragment has no view yet.
		val fraList = supportFragmentManager.captureAllFragmentBitmaps(M5PageConfigFragment::class.java)
		if (fraList.size != mData.size) return
		// Writes each page's current index into its position field before the dialog reorders
		// them.
		val sortPageData = mData.mapIndexed { index, config ->
			config.position = index
			BitMapWrappedPageGroupConfig(config, fraList[index])
		}.toMutableList()
		ChangePageSortDialog(mActivity, sortPageData, isChinese, isHomeFixed,) { newSortList ->
			lifecycleScope.launch { sortPages(newSortList) }
		}.show()
	}
	
	/**
	 * Orders the page fragments as in mData, by the tag FragmentStateAdapter gives each one.
	 */
	private fun <T : Fragment> FragmentManager.captureAllFragmentBitmaps(targetFragmentType: Class<T>): List<Bitmap> {
		// A fragment whose tag matches no page in mData gets index -1 and sorts first.
		return fragments
			.filter { fragment ->
				targetFragmentType.isInstance(fragment) &&
					fragment.view != null
			}
			.sortedBy { fragment -> mData.indexOfFirst { "f${it.id}" == fragment.tag } }
			.map { fragment ->
				val rootView = fragment.requireView()
				captureViewBitmap(rootView)
			}
	}
	
	private fun captureViewBitmap(targetView: View): Bitmap {
		// The view must already be laid out, because Bitmap.createBitmap rejects a width or height
		// of 0.
		val bitmap = Bitmap.createBitmap(targetView.width, targetView.height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)
		targetView.draw(canvas)
		return bitmap
	}
	
	/**
	 * Resets the three flags first, so each call starts from the defaults; both control groups
	 * stay hidden until the device confirms editing.
	 */
	private fun initPageConfigType(pageConfig: M5PageConfig) {
		mBinding.groupCenter.inVisible()
		mBinding.groupBottom.inVisible()
		
		isHomeFixed = false
		isSupportMap = true
		isOnlyHome = false
		when (m5PageConfigType) {
			M5PageConfigType.OUTDOOR_RIDE -> {
				mBinding.toolbar.setTitle(getString(R.string.ride_outdoor))
				mData = pageConfig.wrappedOutdoorPageConfig
			}
			M5PageConfigType.CLIMB -> {
				mBinding.toolbar.setTitle(getString(R.string.ride_climb_plan))
				mData = pageConfig.wrappedClimbPageConfig
				isOnlyHome = true
			}
			M5PageConfigType.STAGE -> {
				mBinding.toolbar.setTitle(getString(R.string.stage))
				mData = pageConfig.wrappedStagePageConfig
				isOnlyHome = true
			}
			M5PageConfigType.INDOOR_ONLY_RECORD_DATA -> {
				isSupportMap = false
				mBinding.toolbar.setTitle(getString(R.string.ride_indoor_record))
				mData = pageConfig.indoorPageConfig.wrappedOnlyRecordDataPage
			}
			M5PageConfigType.INDOOR_FIXED_POWER -> {
				isHomeFixed = true
				isSupportMap = false
				mBinding.toolbar.setTitle(getString(R.string.ride_indoor_power))
				mData = pageConfig.indoorPageConfig.wrappedFixedPowerPage
			}
			M5PageConfigType.INDOOR_FIXED_SLOP -> {
				isHomeFixed = true
				isSupportMap = false
				mBinding.toolbar.setTitle(getString(R.string.ride_indoor_slop))
				mData = pageConfig.indoorPageConfig.wrappedFixedSlopePage
			}
			M5PageConfigType.INDOOR_TRAINING -> {
				isHomeFixed = true
				isSupportMap = false
				mBinding.toolbar.setTitle(getString(R.string.menu_train_course))
				mData = pageConfig.indoorPageConfig.wrappedTrainingPage
			}
		}
		
		// Fixed-home modes open on page 0, so these actions start greyed out.
		mBinding.tvPageDelete.enableAlpha(!isHomeFixed)
		mBinding.tvPageSort.enableAlpha(!isHomeFixed)
		mBinding.tvPageChange.enableAlpha(!isHomeFixed)
	}
	
	@SuppressLint("NotifyDataSetChanged")
	private fun initRecyclerView() {
		mBinding.rvIndicator.apply {
			adapter = mIndicatorAdapter
			layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
			addItemDecoration(SpaceItemDecoration(8.dp(mActivity), 0))
		}
		
		mItems.clear()
		// Builds one indicator per page, matching mData's size.
		repeat(mData.size) {
			mItems.add(M5ConfigIndicator())
		}
		// An unused group (stage or climb) has no page to select.
		mItems.firstOrNull()?.isSelected = true
		mIndicatorAdapter.items = mItems
		mIndicatorAdapter.notifyDataSetChanged()
		
		checkAddDeleteStatus()
	}
	
	private fun initViewPager() {
		// The first onPageSelected after registering comes from the pager showing its initial
		// page, not from the user. Selecting the page already held in currentPage is also ignored;
		// any other page runs PageSelectedTask.
		hasTriggeredInitial = false
		mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				LogHelper.logd(TAG, "onPageSelected: $position")
				// 跳过第一次初始化时的自动触发
				if (!hasTriggeredInitial) {
					hasTriggeredInitial = true
					return
				}
				if (position == currentPage) return
				lifecycleScope.launch { PageSelectedTask(this@M5PageConfigActivity, position).run() }
			}
		})
	}
	
	/**
	 * The order matters: initPageConfigType assigns mData, which initAdapter and initRecyclerView
	 * read. Without a global page config the activity finishes at once.
	 */
	override fun initView(rootView: View, savedInstanceState: Bundle?) {
		AppGlobalValue.m5PageConfig?.let { pageConfig ->
			m5PageConfigType = intent.getSerializableExtra(EXTRA_TYPE) as M5PageConfigType
			AppGlobalValue.m5BaseInfo?.settingInfo?.run {
				isChinese = this.isChinese()
				isMetric = this.isMetric()
			}
			initPageConfigType(pageConfig)
			initAdapter()
			initRecyclerView()
			initViewPager()
			initEvent()
			initData()
		} ?: run {
			finish()
		}
	}
	
	/**
	 * Returns the page count and the current pager index, for example (4, 1) on the second of four
	 * pages.
	 */
	fun getCurrentPagePair(): Pair<Int, Int> {
		return Pair(mData.size, mBinding.viewPager.currentItem)
	}
	
	override fun onDestroy() {
		super.onDestroy()
		// Unregisters the view model's notifications after the base class has been destroyed.
		mViewModel.unregisterNotify()
	}
	
	companion object {
		private const val TAG = "M5PageConfigActivity"
		private const val EXTRA_TYPE = "type"
		/**
		 * The mode travels as a Serializable extra under EXTRA_TYPE and is read back with the same
		 * key in initView.
		 */
		fun startActivity(activity: FragmentActivity, m5PageConfigType: M5PageConfigType) {
			val intent = Intent(activity, M5PageConfigActivity::class.java).apply {
				putExtra(EXTRA_TYPE, m5PageConfigType)
			}
			activity.startActivity(intent)
		}
	}
	
}
