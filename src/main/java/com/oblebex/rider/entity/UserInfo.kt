/*
 * Holds a user's profile and maps the isFtp, isMhr and isWeight flags to nullable settings with
 * default fallbacks.
 */
package com.oblebex.rider.entity

import com.oblebex.rider.lib_sdk_base.R

data class UserInfo(
    var avatar: String?,
    var birthday: String?,
    var city: String?,
    var cityCode: String?,
    var ftp: Int,
    var height: Float,
    @Deprecated("改用mhr")
    var maxHeartRate: Int,
    var nickName: String,
    var phonenumber: String,
    var sex: String,
    var userId: Long,
    var weight: Float,
    var isMetric: Int,
    var isBind: Boolean,
    var mhr: Int? = DEFAULT_MHR,
    val loginName: String? = null,
    val isGuidance: Boolean? = true,//是否进入引导页
    //客户端自定义,标识FTP设置是否填写
    val isFtp: Boolean = true,
    val isMhr: Boolean = true,
    val isWeight: Boolean = true,
    val modifyType: String?
) {
    companion object {
        const val DEFAULT_WEIGHT = 60
        const val DEFAULT_HEIGHT = 170
        const val DEFAULT_FTP = 150
        const val DEFAULT_MHR = 180
        /**
         * ftpRange and mhrRange are Pairs of bounds; weightRange and heightRange are IntRanges.
         */
        val ftpRange = 50 to 500
        val mhrRange = 50 to 250
        val weightRange = 40..120
        val heightRange = 150..220
    }

    val settingFtp: Int?
        get() = if (isFtp) ftp else null

    val settingFtpOrDefault: Int
        get() = settingFtp ?: DEFAULT_FTP

    /**
     * Returns mhr as stored, so it may be null even when isMhr is true.
     */
    val settingMhr: Int?
        get() = if (isMhr) mhr else null

    /**
     * Gives 180 when isMhr is false or mhr is null.
     */
    val settingMhrOrDefault: Int
        get() = settingMhr ?: DEFAULT_MHR

    val settingWeight: Float?
        get() = if (isWeight) weight else null

    /**
     * True if any setting reads as null, e.g. isFtp false alone is enough.
     */
    fun isNeedImproveSetting(): Boolean {
        return settingWeight == null || settingFtp == null || settingMhr == null
    }

    /**
     * Sex codes other than "0" and "1" get the generic avatar.
     */
    val defaultAvatarRes: Int get() {
        return when (sex) {
            "0" -> R.drawable.img_guide_boy
            "1" -> R.drawable.img_guide_girl
            else -> R.drawable.icon_default_avatar
        }
    }
}
