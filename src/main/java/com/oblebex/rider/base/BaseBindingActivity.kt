/*
 * Base activity that sets up its window and content in a fixed order in onCreate, then hands the
 * root view to the subclass's initView. Subclasses tune the steps through the open flags. It also
 * offers two loading dialogs, each kept to at most one shown instance and dismissed when the
 * activity is destroyed.
 */
package com.oblebex.rider.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.oblebex.rider.extensions.ViewBindingUtil
import com.oblebex.rider.ui.dialog.CyclingLoadingDialog
import com.oblebex.rider.ui.dialog.LoadingDialog
import com.oblebex.rider.utils.ScreenUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Activity whose content is the view binding named by its type argument.
 */
abstract class BaseBindingActivity<VB : ViewBinding> : RxAppCompatActivity() {
    lateinit var mBinding: VB
    lateinit var mActivity: BaseBindingActivity<VB>
    private var loadingDialog: LoadingDialog? = null
    private var cyclingLoadingDialog: CyclingLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate. takeMode also resets the shared mode to default, so a
        // full-screen request applies to one activity only.
        val fullScreen = LaunchConfig.getInstance().takeMode() == LaunchConfig.MODE_FULL_SCREEN
        super.onCreate(savedInstanceState)
        mActivity = this
        if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Runs before the binding is inflated, so the views are created after the screen
        // adaptation.
        if (adaptScreen()) ScreenUtil.adapterScreen(this, DESIGN_WIDTH, false)
        mBinding = createBinding()
        setContentView(mBinding.root)
        mBinding.root.fitsSystemWindows = isFitsSystemWindows()
        if (isBlackBg()) window.decorView.setBackgroundColor(Color.BLACK)
        // View models exist before initView runs, so views can observe them there.
        initViewModel()
        initView(mBinding.root, savedInstanceState)
    }

    open fun createBinding(): VB = ViewBindingUtil.inflateWithGeneric(this, layoutInflater, null, false)

    abstract fun initView(rootView: View, savedInstanceState: Bundle?)

    open fun initViewModel() {}

    open fun isFitsSystemWindows(): Boolean = true

    open fun adaptScreen(): Boolean = true

    open fun isBlackBg(): Boolean = false

    fun showLoadingDialog() {
        // The != true test shows a new dialog both when none exists and when the last one was
        // dismissed, and never stacks two.
        if (loadingDialog?.isShowing != true) loadingDialog = LoadingDialog.show(this)
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showCyclingLoadingDialog() {
        if (cyclingLoadingDialog?.isShowing != true) cyclingLoadingDialog = CyclingLoadingDialog.show(this)
    }

    fun hideCyclingLoadingDialog() {
        cyclingLoadingDialog?.dismiss()
        cyclingLoadingDialog = null
    }

    /** Runs [block] behind the loading dialog and hands back its result or failure. */
    suspend fun <T> withLoadingResult(block: suspend () -> T): Result<T> {
        showLoadingDialog()
        return try {
            runCatching { block() }
        } finally {
            // Runs however the block ends, so the dialog never outlives the call.
            hideLoadingDialog()
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy, while the activity's window still exists.
        hideLoadingDialog()
        hideCyclingLoadingDialog()
        super.onDestroy()
    }

    companion object {
        /** Width in dp that the screens are laid out for. */
        const val DESIGN_WIDTH = 375
    }
}
