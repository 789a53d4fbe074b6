/*
 * Base fragment whose binding is inflated reflectively in onCreateView and whose loading dialog
 * lives no longer than its view.
 */
package com.oblebex.rider.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.oblebex.rider.extensions.ViewBindingUtil
import com.oblebex.rider.ui.dialog.LoadingDialog

/**
 * Fragment whose view is the view binding named by its type argument. Once the view exists,
 * initView, initData and initEvent run in that order.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    lateinit var mBinding: VB
    private var loadingDialog: LoadingDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Calls the binding class's static inflate(inflater, parent, attach) with the container
        // for layout params but attach false, because the fragment manager adds the view itself.
        mBinding = ViewBindingUtil.inflateBindingWith(this, BaseBindingFragment::class.java) { clazz ->
            @Suppress("UNCHECKED_CAST")
            clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, container, false) as VB
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initEvent()
    }

    abstract fun initView(rootView: View)

    open fun initData() {}

    open fun initEvent() {}

    fun showLoadingDialog(cancellable: Boolean = false, message: String? = null) {
        // requireContext throws if the fragment is not attached. A dialog that is still showing is
        // reused, not stacked.
        if (loadingDialog?.isShowing != true) loadingDialog = LoadingDialog.show(requireContext(), cancellable, message)
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** Runs [block] behind the loading dialog and hands back its result or failure. */
    suspend fun <T> withLoadingResult(block: suspend () -> T): Result<T> {
        showLoadingDialog()
        // The dialog is hidden whether the block returns or fails, and a failure comes back inside
        // the Result.
        return try {
            runCatching { block() }
        } finally {
            hideLoadingDialog()
        }
    }

    override fun onDestroyView() {
        // Dismissed when the view goes, even though the fragment itself may live on.
        hideLoadingDialog()
        super.onDestroyView()
    }
}
