/*
 * Lists the third-party cycling services the user can link and opens the right screen or sign-in
 * page when one is tapped. initView registers the row binder, sets up the list and starts
 * collecting the view model's state. onResume asks the view model for a fresh list, and the
 * collector rebuilds the shared mDataList from thirdListState and refreshes the adapter. Bound
 * services open their detail screen; unbound ones start a browser-based OAuth authorization. A
 * RoadBookEvent is posted whenever a received list contains any bound service.
 */
package com.oblebex.rider.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblebex.rider.R
import com.oblebex.rider.adapter.ThirdAppViewBinder
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.databinding.ActivityThirdAppBinding
import com.oblebex.rider.entity.ThirdAppInfo
import com.oblebex.rider.entity.ThirdAppType
import com.oblebex.rider.entity.event.RoadBookEvent
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.model.ThirdAppViewModel
import com.oblebex.rider.utils.AppInfoUtil
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.widget.CustomDividerItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import com.alderia.andbase.post
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class ThirdAppActivity : BaseBindingActivity<ActivityThirdAppBinding>() {

    companion object {
        private const val TAG = "ThirdAppActivity"

        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, ThirdAppActivity::class.java))
        }
    }

    /**
     * initAdapter hands this same list object to the adapter, and it is cleared and refilled in
     * place, so rows change on screen only after notifyDataSetChanged.
     */
    private val mDataList = arrayListOf<ThirdAppInfo>()
    private val mAdapter by lazy { MultiTypeAdapter() }
    /**
     * Created on first use with NewInstanceFactory and scoped to this activity, so it survives
     * configuration changes.
     */
    private val mViewModel by lazy {
        ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        )[ThirdAppViewModel::class.java]
    }

    /**
     * 绑定Strava
     */
    private fun bindStrava() {
        // Only on non-global builds running on Huawei devices: if the Strava app is missing, a
        // toast is shown and no authorization page is opened.
        if (!Constant.isGlobal && AppInfoUtil.isHuawei() && !AppInfoUtil.isStravaInstalled(mActivity)) {
            val string: String = getString(R.string.strava_not_installed)
            ToastUtil.showShort(string)
            return;
        }

        // appendQueryParameter encodes each value. The redirect path ends with the current
        // GlobalValue.userToken, and approval_prompt=force asks for the consent screen every time.
        val uri = Uri.parse("https://www.strava.com/oauth/mobile/authorize").buildUpon()
            .appendQueryParameter("client_id", Constant.stravaClientId)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter(
                "redirect_uri",
                "${Constant.redirectUrl}/v1/app/cycle/user/strava/bind/${GlobalValue.userToken}"
            )
            .appendQueryParameter("approval_prompt", "force")
            //scope:read,read_all,profile:read_all,activity:read_all,activity:write
            .appendQueryParameter(
                "scope", "read,read_all,profile:read_all,activity:read_all,activity:write"
            )
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // This is the same build and device check as above, but with Strava installed, so the
        // intent is limited to the Strava package instead of any browser.
        if (!Constant.isGlobal && AppInfoUtil.isHuawei() && AppInfoUtil.isStravaInstalled(mActivity)) {
            intent.setPackage(AppInfoUtil.STRAVA_PKG_NAME)
        }
        startActivity(intent)
    }

    /**
     * 绑定行者
     */
    private fun bindXingZhe() {
        // This follows the same OAuth code flow as Strava, but with a read-only scope and a v2
        // redirect path. The intent is never tied to a package.
        val uri = Uri.parse("https://www.imxingzhe.com/oauth2/v2/authorize").buildUpon()
            .appendQueryParameter("client_id", Constant.xingZheClientId)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter(
                "redirect_uri",
                "${Constant.redirectUrl}/v2/app/cycle/xz/user/bind/${GlobalValue.userToken}"
            )
            .appendQueryParameter("scope", "read")
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    /**
     * The binder is registered before the RecyclerView receives the adapter, and the collector
     * starts last.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        initAdapter()
        initRecyclerView()
        initEvent()
    }

    private fun initAdapter() {
        mDataList.clear()
        mAdapter.items = mDataList
        // The row's title is mapped back through ThirdAppType.from. Bound rows open the detail
        // screen, unbound rows start authorization, and unmatched titles are only logged.
        mAdapter.register(ThirdAppInfo::class, ThirdAppViewBinder {
            val type = ThirdAppType.from(it.title)
            when (type) {
                ThirdAppType.STRAVA -> {
                    if (it.isBind) jump2StravaInfo() else bindStrava()
                }

                ThirdAppType.XING_ZHE -> {
                    if (it.isBind) jump2XingZheInfo() else bindXingZhe()
                }

                else -> {
                    LogHelper.loge(TAG, "not support type")
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initEvent() {
        mBinding.toolbar.setOnBackIconClickListener {
            finish()
        }

        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts when it returns.
            // collectLatest abandons a rebuild in progress if a newer list arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.thirdListState.collectLatest {
                    mDataList.clear()

                    // Becomes true if any recognized item is bound. For example, [STRAVA unbound,
                    // XING_ZHE bound] yields true. Unrecognized items add no row and never count.
                    var isBind = false
                    it.forEach { item ->
                        val type = ThirdAppType.from(item.name)
                        when (type) {
                            ThirdAppType.STRAVA -> {
                                mDataList.add(
                                    ThirdAppInfo(
                                        R.drawable.strava,
                                        getString(com.oblebex.rider.lib_sdk_base.R.string.strava),
                                        item.isBind
                                    )
                                )

                                if (item.isBind && !isBind)
                                    isBind = true
                            }

                            ThirdAppType.XING_ZHE -> {
                                mDataList.add(
                                    ThirdAppInfo(
                                        R.drawable.xingzhe,
                                        getString(com.oblebex.rider.lib_sdk_base.R.string.xingzhe),
                                        item.isBind
                                    )
                                )

                                if (item.isBind && !isBind)
                                    isBind = true
                            }

                            else -> {
                                LogHelper.loge(TAG, "not support type")
                            }
                        }
                    }
                    // The whole list was replaced, so a full refresh is used. An empty emission
                    // clears every row.
                    mAdapter.notifyDataSetChanged()

                    if (isBind) {
                        // This fires on every emission that has a bound service, so each
                        // resume-triggered reload can post it again.
                        RoadBookEvent(5).post()
                    }
                }
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
            // Adds a thin light-grey divider between rows.
            addItemDecoration(
                CustomDividerItemDecoration(mActivity.applicationContext, 12f, 0f, 0.5f, Color.parseColor("#E8E8E8"))
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so bind states update after returning from the browser
        // authorization or the detail screen.
        mViewModel.getThirdList(mActivity)
    }

    /**
     * Passes the service type so ThirdAppInfoActivity knows which binding to show.
     */
    private fun jump2StravaInfo() {
        ThirdAppInfoActivity.startActivity(mActivity, ThirdAppType.STRAVA)
    }

    private fun jump2XingZheInfo() {
        ThirdAppInfoActivity.startActivity(mActivity, ThirdAppType.XING_ZHE)
    }
}
