/*
 * Wraps NoteSendDialog in a DialogFragment. For the URL in its arguments, it starts the
 * application-scoped view model's downloadAndSend and forwards that call's progress, completion
 * and failure callbacks to the dialog. Completion and failure both call resumeSyncFitFiles first.
 * The returned Job is kept so onDestroy can cancel it. Without a URL no job starts, and the dialog
 * keeps its initial state. Callers use show, which stores the URL under KEY_URL before showing.
 */
package com.oblebex.rider.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.oblebex.rider.extensions.obtainApplicationScopeViewModel
import com.oblebex.rider.extensions.putStringExtra
import com.oblebex.rider.model.GlobalViewModel
import com.oblebex.rider.model.GlobalViewModel.DownloadAndSendListener
import kotlinx.coroutines.Job

class NoteSendDialogFragment : DialogFragment() {
    private lateinit var dialog: NoteSendDialog
    private var job: Job? = null
    private val mGlobalViewModel: GlobalViewModel by lazy {
        // The !! throws if the extension returns null.
        obtainApplicationScopeViewModel(GlobalViewModel::class.java)!!
    }

    private val url
        get() = arguments?.getString(KEY_URL)

    private fun resumeSyncFit() {
        mGlobalViewModel.resumeSyncFitFiles()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is assigned before the job starts, so the listener callbacks have a dialog to
        // update.
        dialog = NoteSendDialog(requireContext())
        url?.let {
            job = mGlobalViewModel.downloadAndSend(it, object : DownloadAndSendListener {
                override fun onProgressUpdate(progress: Int) {
                    dialog.updateProgress(progress)
                }

                override fun onComplete() {
                    resumeSyncFit()
                    dialog.updateSucceed()
                }

                override fun onFailed(reason: DownloadAndSendListener.FailureType) {
                    resumeSyncFit()
                    dialog.updateFail()
                }
            })
        }
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here ends the download if the fragment is destroyed before it finishes.
        job?.cancel()
    }

    companion object {
        private const val KEY_URL = "key_url"
        fun show(url: String, fragmentManager: FragmentManager) {
            NoteSendDialogFragment().putStringExtra(KEY_URL, url).show(fragmentManager, null)
        }
    }
}
