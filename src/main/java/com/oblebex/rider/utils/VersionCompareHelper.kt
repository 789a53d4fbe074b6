package com.oblebex.rider.utils

object VersionCompareHelper {
    /**
     * 比较版本号是否大于等于指定版本
     * @param version 待比较的版本号
     * @param comparison 比较的版本号
     * @return 如果 version >= comparison 返回 true，否则返回 false
     */
    fun isVersionGreaterOrEqual(version: String, comparison: String): Boolean {
        // 将版本号按点号分割并转换为整数列表
        val versionList = version.split(".").map { it.toInt() }
        // Parts compare as integers, so "1.10" is greater than "1.9". A non-numeric part such as
        // "1.2b" throws NumberFormatException.
        val comparisonList = comparison.split(".").map { it.toInt() }

        // 获取最大长度，不足的部分补0
        val maxLength = maxOf(versionList.size, comparisonList.size)
        
        // 逐位比较
        for (i in 0 until maxLength) {
            // Missing parts count as 0, so "1.2" against "1.2.0" is equal and returns true.
            val versionPart = versionList.getOrElse(i) { 0 }
            val comparisonPart = comparisonList.getOrElse(i) { 0 }
            
            // 如果当前位的 version 版本号小，返回 false
            if (versionPart < comparisonPart) {
                return false
            }
            // 如果当前位的 version 版本号大，返回 true
            if (versionPart > comparisonPart) {
                return true
            }
            // 如果当前位相等，继续比较下一位
        }
        
        // 所有位都相等，返回 true（version >= comparison）
        return true
    }
}
