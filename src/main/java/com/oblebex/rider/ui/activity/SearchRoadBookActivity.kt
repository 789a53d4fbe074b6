/*
 * Runs a search screen for road books or segments that queries as the user types and can hand the
 * query off to a full result list. Each text change goes through checkInput to the view model, and
 * the roadBooks results it publishes are copied into mDataList, which the MultiTypeAdapter
 * renders. The mode flag from the launching intent picks both the query and the hint. Submitting
 * opens SearchRoadBookListActivity, and the result code it returns either refocuses or clears the
 * input.
 */
package com.oblebex.rider.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.RotateDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.R
import com.oblebex.rider.adapter.EmptySearchViewBinder
import com.oblebex.rider.adapter.RoadBookSearchViewBinder
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivitySearchRoadbookBinding
import com.oblebex.rider.entity.EmptySearchResult
import com.oblebex.rider.entity.SearchRoadBookResp
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.model.SearchRoadBookViewModel
import com.oblebex.rider.utils.KeyboardHelper
import com.oblebex.rider.utils.LogHelper
import com.drakeet.multitype.MultiTypeAdapter

class SearchRoadBookActivity : BaseBindingActivity<ActivitySearchRoadbookBinding>() {
    /**
     * Both coordinates stay 0.0 until initData reads the intent extras, and every query sends
     * them.
     */
    private var mUserLongitude = 0.0
    private var mUserLatitude = 0.0
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * When true, searches use getNotesByName; when false, getSegmentsByName. The same flag is
     * passed on to the detail and list screens.
     */
    private var mIsRoadBook = true

    private val mViewModel: SearchRoadBookViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            SearchRoadBookViewModel::class.java
        )
    }

    private val mAdapter by lazy { MultiTypeAdapter() }
    private val mDataList = ArrayList<Any>()

    /**
     * Runs after every edit and on each resume, with no throttling of its own. Typing "ab" one
     * character at a time therefore sends two queries, for "a" and then "ab".
     */
    private fun checkInput() {
        val input = mBinding.etInput.text.toString()

        if (input.isNotEmpty()) {
            showSearchLoading()
            if (mIsRoadBook) {
                mViewModel.getNotesByName(mActivity, input, mUserLongitude, mUserLatitude)
            } else {
                mViewModel.getSegmentsByName(mActivity, input, mUserLongitude, mUserLatitude)

            }
        } else {
            showInputEmpty()
        }
    }

    private fun deleteInput() {
        // Clearing the text also fires afterTextChanged, which reaches showInputEmpty through
        // checkInput.
        mBinding.etInput.text?.clear()
        showInputEmpty()
    }

    /**
     * This is one of three states for the divider, loading and delete icons. Empty input hides all
     * three, loading shows the spinner without the delete icon, and a finished search shows the
     * delete icon without the spinner.
     */
    private fun hideLoadingAndDelete() {
        mBinding.divider.isVisible = false
        mBinding.ivLoading.isVisible = false
        mBinding.ivDelete.isVisible = false
    }

    private fun hideSearchLoading() {
        mBinding.divider.isVisible = true
        mBinding.ivLoading.isVisible = false
        mBinding.ivDelete.isVisible = true
    }

    private fun initAdapter() {
        mAdapter.register(EmptySearchResult::class.java, EmptySearchViewBinder())
        // Tapping a result opens its detail by id in the current mode.
        mAdapter.register(SearchRoadBookResp::class.java, RoadBookSearchViewBinder { resp ->
            RoadBookDetailActivity.startActivity(mActivity, resp.id, mIsRoadBook)
        })
        mDataList.clear()
        // Later updates change mDataList in place and call notifyDataSetChanged instead of
        // assigning items again.
        mAdapter.items = mDataList
    }

    private fun initData() {
        // If the extras are missing, coordinates stay 0.0 and the screen uses road-book mode.
        mUserLongitude = intent.getDoubleExtra("longitude", 0.0)
        mUserLatitude = intent.getDoubleExtra("latitude", 0.0)
        mIsRoadBook = intent.getBooleanExtra(EXTRA_IS_ROADBOOK, true)
        mBinding.etInput.setHint(if (mIsRoadBook) R.string.search_notes else R.string.stage_search_hint)
        // The drawable resource must be a RotateDrawable, or the cast throws. startAnimation
        // rotates the view itself.
        ResUtil.getDrawable(R.drawable.loading_get_location)
            .apply { mBinding.ivLoading.setImageDrawable(this as RotateDrawable) }

        // post delays the focus request until the current setup pass has finished.
        mBinding.etInput.post {
            mBinding.etInput.requestFocus()
        }
    }

    private fun initEvent() {
        val onBackClick = debounce(500L) { _: View -> finish() }
        mBinding.ivBack.setOnClickListener { onBackClick(it) }
        val onDeleteClick = debounce(500L) { _: View -> deleteInput() }
        mBinding.ivDelete.setOnClickListener { onDeleteClick(it) }
        val onSearchButtonClick = debounce(500L) { _: View -> onSearchClick() }
        mBinding.ivSearch.setOnClickListener { onSearchButtonClick(it) }

        // The keyboard's search action calls onSearchClick directly, without the debounce wrapper
        // that the search icon goes through. Returning true consumes the action.
        mBinding.etInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchClick()
                true
            } else {
                false
            }
        }

        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkInput()
            }
        })

        // Viewmodel event
        mViewModel.roadBooks.observeActivity(this) { roadbooks ->
            if(mBinding.etInput.text.toString().isEmpty()){
                // A response that arrives after the input was cleared is dropped, so it cannot
                // refill the empty list.
                return@observeActivity
            }
            hideSearchLoading()
            if (roadbooks != null) {
                if (roadbooks.isEmpty()) {
                    showEmpty()
                } else {
                    showContent(roadbooks)
                }
            } else {
                // A null result counts as a failure. The spinner is hidden, but the list keeps
                // whatever it showed before.
                LogHelper.logd(TAG, "搜索失败")
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            adapter = mAdapter
        }

        // The list starts empty with its background hidden.
        showInit()
    }

    private fun onSearchClick() {
        val input = mBinding.etInput.text.toString()
        if (input.isNotEmpty()) {

            KeyboardHelper.hideKeyboard(mActivity.applicationContext, mBinding.etInput)

            // The receiving screen reads "input" and "isRoadBook". "isRoadBook" is the same key as
            // EXTRA_IS_ROADBOOK.
            val intent = Intent(mActivity, SearchRoadBookListActivity::class.java)
            intent.putExtra("input", input)
            intent.putExtra("isRoadBook", mIsRoadBook)
            activityResultLauncher.launch(intent)
        }
    }

    private fun showContent(data: List<SearchRoadBookResp>) {
        mBinding.ivContentBg.isVisible = true
        mDataList.clear()
        mDataList.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    private fun showEmpty() {
        mBinding.ivContentBg.isInvisible = true
        mDataList.clear()
        // The list holds a single EmptySearchResult, which EmptySearchViewBinder draws as the
        // no-results row.
        mDataList.add(EmptySearchResult())
        mAdapter.notifyDataSetChanged()

    }

    private fun showInit() {
        mBinding.ivContentBg.isInvisible = true
        mDataList.clear()
        mAdapter.notifyDataSetChanged()
    }

    private fun showInputEmpty() {
        hideLoadingAndDelete()
        showInit()
    }

    private fun showSearchLoading() {
        mBinding.divider.isVisible = true
        mBinding.ivLoading.isVisible = true
        mBinding.ivDelete.isVisible = false
    }

    /**
     * The animator is created once and reused on each start. It turns the view 0 to 360 degrees in
     * 1000 ms, repeats without end and uses a linear interpolator, so it spins at a steady 360
     * degrees per second.
     */
    private fun startAnimation() {
        if (rotationAnimator != null) {
            rotationAnimator!!.start()
        } else {
            rotationAnimator = ObjectAnimator.ofFloat(mBinding.ivLoading, "rotation", 0f, 360f)
            rotationAnimator!!.duration = 1000
            rotationAnimator!!.repeatCount = ObjectAnimator.INFINITE
            rotationAnimator!!.interpolator = LinearInterpolator()
            rotationAnimator!!.start()
        }
    }


    private fun stopAnimation() {
        // Animation runs from onStart to onStop, whatever the visibility of ivLoading.
        rotationAnimator?.cancel()
    }

    /**
     * The launcher is registered in a property initializer, so registration happens during
     * construction. The Activity Result API requires registration before the activity is started.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.let { data ->
                    when (data.getIntExtra("result_key", 0)) {
                        0 -> {
                            mBinding.etInput.requestFocus()
                        }
                        1 -> {
                            deleteInput()
                        }
                    }
                }
            }
        }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // The view binders must be registered before initRecyclerView attaches the adapter. The
        // text watcher exists before initData, but the input is still empty at that point.
        initAdapter()
        initRecyclerView()
        initEvent()
        showInputEmpty()
        initData()
    }

    override fun onStart() {
        super.onStart()
        startAnimation()
    }

    override fun onStop() {
        super.onStop()
        stopAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the list or detail screen re-runs the query for the current text. On the
        // first resume the input is empty, so only the empty state is shown.
        checkInput()
    }

    override fun isFitsSystemWindows(): Boolean = false

    companion object {
        private const val TAG = "SearchRoadBookActivity"

        const val EXTRA_IS_ROADBOOK = "isRoadBook"

        /**
         * The extras written here must use the same keys that initData reads.
         */
        fun startActivity(
            activity: FragmentActivity,
            longitude: Double,
            latitude: Double,
            isRoadBook: Boolean
        ) {
            val intent = Intent(activity, SearchRoadBookActivity::class.java)
            intent.putExtra("longitude", longitude)
            intent.putExtra("latitude", latitude)
            intent.putExtra(EXTRA_IS_ROADBOOK, isRoadBook)
            activity.startActivity(intent)
        }
    }
}
