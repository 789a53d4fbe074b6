/*
 * Lets the user type a place query and, on the keyboard's search action, asks
 * SearchLocationViewModel for matches near the coordinates passed in by the caller. Results fill a
 * RecyclerView, and tapping one returns it to the caller through setResult before the screen
 * closes. A few show/hide helpers switch the loading spinner, delete button, content background
 * and list contents; the text watcher and the locations observer drive them. The spinner's
 * rotation animator runs from onStart to onStop, and results that arrive after the input was
 * cleared are dropped.
 */
package com.oblebex.rider.ui.activity

import android.app.Activity
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.RotateDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.oblebex.rider.R
import com.oblebex.rider.adapter.EmptySearchViewBinder
import com.oblebex.rider.adapter.LocationViewBinder
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivitySearchLocationBinding
import com.oblebex.rider.entity.EmptySearchResult
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.entity.LocationInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.lib_sdk_base.R.string
import com.oblebex.rider.model.SearchLocationViewModel
import com.oblebex.rider.repo.network.NetworkUtils
import com.oblebex.rider.utils.KeyboardHelper
import com.oblebex.rider.utils.ToastUtil
import com.drakeet.multitype.MultiTypeAdapter

import java.util.ArrayList

class SearchLocationActivity : BaseBindingActivity<ActivitySearchLocationBinding>() {
    /**
     * NewInstanceFactory builds the ViewModel through its no-argument constructor; the instance is
     * scoped to this activity.
     */
    private val mViewModel by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SearchLocationViewModel::class.java) }

    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }

    /**
     * Stays 0.0 when the caller passes no "longitude" extra; the same applies to the latitude
     * below.
     */
    private var mUserLongitude = 0.0

    private var mUserLatitude = 0.0

    /**
     * The adapter is given this exact list as its items, so the show helpers change it in place
     * and then call notifyDataSetChanged; assigning a new list here would break that link.
     */
    private val mDataList = ArrayList<Any>()

    private var rotationAnimator: ObjectAnimator? = null

    override fun isFitsSystemWindows(): Boolean = false

    /**
     * showInputEmpty runs before any text exists, so both the spinner and the delete button start
     * hidden and the list starts empty.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initAdapter()
        initRecyclerView()
        initEvent()
        showInputEmpty()
        initData()
    }

    private fun initData() {
        mUserLongitude = intent.getDoubleExtra("longitude", 0.0)
        mUserLatitude = intent.getDoubleExtra("latitude", 0.0)
        // The cast throws if the drawable resource is not a rotate drawable.
        val roundLoading = ResUtil.getDrawable(R.drawable.loading_get_location) as RotateDrawable
        mBinding.ivLoading.setImageDrawable(roundLoading)
        // Posting waits until the field is attached before it asks for focus.
        mBinding.etInput.post {
            mBinding.etInput.requestFocus()
        }
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }
        showInit()
    }

    private fun initAdapter() {
        mAdapter.apply {
            register(EmptySearchResult::class.java, EmptySearchViewBinder())
            // The clicked LocationInfo is returned under "result_key" with RESULT_OK, and the
            // activity then finishes.
            register(LocationInfo::class.java, LocationViewBinder {
                Intent().apply {
                    putExtra("result_key", it)
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            })
            mDataList.clear()
            items = mDataList
        }
    }

    private fun initEvent() {
        mBinding.ivBack.setOnClickListener(debounce<View>(500L,
            action = {
                finish()
            }
        ))
        mBinding.ivDelete.setOnClickListener(debounce<View>(500L,
            action = {
                deleteInput()
            }
        ))
        // The search action is consumed even when the input is empty, but no search starts in that
        // case; other actions return false so the default handling runs.
        mBinding.etInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val inputText = mBinding.etInput.text.toString()
                if (inputText.isNotEmpty()) {
                    KeyboardHelper.hideKeyboard(mActivity.applicationContext, mBinding.etInput)
                    showSearchLoading()
                    mViewModel.searchLocation(inputText, LatLong(mUserLatitude, mUserLongitude))
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            // Any non-empty text shows the delete button in place of the spinner, even while a
            // request is pending; clearing the text resets to the initial empty state.
            override fun afterTextChanged(s: Editable?) {
                if (mBinding.etInput.text.toString().isNotEmpty()) {
                    hideSearchLoading()
                } else {
                    showInputEmpty()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // A null value means the request failed, and the toast message depends on whether a
        // connection is available; an empty list shows the "no results" row.
        mViewModel.locations.observeActivity(this) {
            // Results arriving after the input was cleared are ignored
            if (mBinding.etInput.text.toString().isEmpty()) {
                return@observeActivity
            }
            hideSearchLoading()
            if (it != null) {
                if (it.isEmpty()) {
                    showEmpty()
                } else {
                    showContent(it)
                }
            } else {
                if (!NetworkUtils.hasInternetConnection()) {
                    ToastUtil.showShortFail(ResUtil.getString(string.no_available_network))
                } else {
                    ToastUtil.showShortFail(ResUtil.getString(string.connect_network_fail))
                }
            }
        }
    }

    private fun hideSearchLoading() {
        mBinding.ivLoading.visibility = View.GONE
        mBinding.ivDelete.visibility = View.VISIBLE
    }

    private fun hideLoadingAndDelete() {
        mBinding.ivLoading.visibility = View.GONE
        mBinding.ivDelete.visibility = View.GONE
    }

    private fun showSearchLoading() {
        mBinding.ivLoading.visibility = View.VISIBLE
        mBinding.ivDelete.visibility = View.GONE
    }

    private fun deleteInput() {
        mBinding.etInput.text?.clear()
        showInputEmpty()
    }

    /**
     * The background becomes visible only when there are real results; the other states use
     * INVISIBLE, so the layout keeps its space.
     */
    private fun showContent(dataList: List<LocationInfo>) {
        mBinding.ivContentBg.visibility = View.VISIBLE
        mDataList.clear()
        mDataList.addAll(dataList)
        mAdapter.notifyDataSetChanged()
    }

    private fun showInit() {
        mBinding.ivContentBg.visibility = View.INVISIBLE
        mDataList.clear()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The list holds a single EmptySearchResult, so EmptySearchViewBinder draws the "no results"
     * row.
     */
    private fun showEmpty() {
        mBinding.ivContentBg.visibility = View.INVISIBLE
        mDataList.clear()
        mDataList.add(EmptySearchResult())
        mAdapter.notifyDataSetChanged()
    }

    private fun showInputEmpty() {
        hideLoadingAndDelete()
        showInit()
    }

    override fun onStart() {
        super.onStart()
        startAnimation()
    }

    override fun onStop() {
        super.onStop()
        stopAnimation()
    }

    /**
     * The animator is created on the first onStart: one full 0–360° turn per 1000 ms, repeating
     * forever at a linear, steady speed. Later starts reuse it, and it runs even while ivLoading
     * is hidden.
     */
    private fun startAnimation() {
        rotationAnimator?.let {
            rotationAnimator?.start()
        } ?: run {
            rotationAnimator = ObjectAnimator.ofFloat(mBinding.ivLoading, "rotation", 0f, 360f)
            rotationAnimator?.duration = 1000
            rotationAnimator?.repeatCount = ValueAnimator.INFINITE
            rotationAnimator?.interpolator = LinearInterpolator()
            rotationAnimator?.start()
        }
    }

    private fun stopAnimation() {
        // Cancelling keeps the instance, so the next onStart restarts the rotation from 0°.
        rotationAnimator?.cancel()
    }

    companion object {
        private const val TAG = "SearchLocationActivity"
    }

}
