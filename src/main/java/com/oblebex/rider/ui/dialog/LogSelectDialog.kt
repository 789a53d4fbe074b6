/*
 * Lists the files in the app cache's log folder, sorted by absolute path, lets the user pick one,
 * and shares the picked file when confirm is tapped. The adapter's callback stores the pick in
 * selectedLog, which the confirm handler reads after dismissing the dialog.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.databinding.DialogLogSelectBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.BitmapUtil
import com.oblebex.rider.utils.ScreenUtil
import java.io.File
import kotlin.math.roundToInt

/**
 * 日志导出选择界面
 */
class LogSelectDialog(private var context: Context) :
    BaseDialog<DialogLogSelectBinding>(
        context,
        width = (ScreenUtil.getScreenWidth(context) * 0.8).roundToInt()
    ) {
    /**
     * Stays null until the adapter reports a pick, so confirm without a pick only dismisses.
     */
    private var selectedLog: LogFile? = null
    override fun initView() {
        val logList = mutableListOf<LogFile>()
        File(ContextProvider.applicationContext.cacheDir.absolutePath + "/log").let {
            if (it.exists() && it.isDirectory) {
                // listFiles returns null when the folder cannot be read, and the list then stays
                // empty.
                val fileList = it.listFiles()
                fileList?.map { file -> LogFile(file.name, file.absolutePath) }
                    ?.let { files -> logList.addAll(files) }
                if (logList.size > 1) {
                    // All entries share one parent folder, so sorting by path orders them by file
                    // name.
                    logList.sortBy { log -> log.path }
                }
            }
        }
        val adapter = LogAdapter(context, logList) {
            selectedLog = it
        }
        mBinding.rvLog.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBinding.rvLog.adapter = adapter

        mBinding.tvComplete.setOnClickListener(debounce(500L) {
            dismiss()
            // Sharing runs after dismiss and uses the context the dialog was built with.
            selectedLog?.let {
                BitmapUtil.shareFile(context, it.path)
            }
        })
        mBinding.tvCancel.setOnClickListener(debounce(500L) {
            dismiss()
        })
    }
}
