/*
 * Holds file helpers: a byte count formatted with a binary unit and about three significant
 * digits, a file name with path and wildcard characters replaced, and a share sheet that hands a
 * file to another app through a FileProvider content URI.
 */
package com.oblebex.rider.utils

import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.oblebex.rider.lib_sdk_base.R

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

object FileUtil {

    fun formatFileSize(size: Long): String {
        // Zero and negative sizes both give 0KB, and anything under 1024 bytes shows as a fraction
        // of a KB.
        if (size <= 0) return "0KB"

        val KB = 1024.0
        val MB = KB * 1024
        val GB = MB * 1024
        val TB = GB * 1024

        // 选择合适的单位并计算值
        val (value, unit) = when {
            size >= TB -> (size / TB) to "T"
            size >= GB -> (size / GB) to "G"
            size >= MB -> (size / MB) to "M"
            else -> (size / KB) to "KB"
        }

        // 四舍五入并移除尾部的零
        val bigDecimal = BigDecimal(value)
            .setScale(2, RoundingMode.HALF_UP)
            .stripTrailingZeros()

        // Counts integer digits after stripping zeros, as precision minus scale. Example:
        // 123456789 bytes is 117.7375 MB, rounded to 117.74, giving 5 - 2 = 3, so no decimals
        // remain and the result is 118M; 1536 bytes gives 1.5 with 1 digit and stays 1.5KB.
        val scale = bigDecimal.precision() - bigDecimal.scale()

        return bigDecimal
            .setScale(
                when {
                    scale >= 3 -> 0
                    scale == 2 -> 1
                    else -> 2
                },
                RoundingMode.HALF_UP
            )
            .stripTrailingZeros()
            .toPlainString() + unit
    }

    /**
     * 将文件名中的非法字符替换为下划线
     */
    fun sanitizeFileName(name: String): String {
        return name.replace(Regex("[/\\\\:*?\"<>|]"), "_")
    }

    /**
     * 使用FileProvider分享文本文件
     */
    fun shareTextFile(activity: FragmentActivity, filePath: String) {
        val file = File(filePath)
        if (!file.exists()) return

        // getUriForFile throws if the file lies outside the paths configured for this authority.
        val fileUri: Uri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.fileProvider",
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_STREAM, fileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(
            Intent.createChooser(
                shareIntent,
                activity.getString(R.string.common_share)
            )
        )
    }
}
