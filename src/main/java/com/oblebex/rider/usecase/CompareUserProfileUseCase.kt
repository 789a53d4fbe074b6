/*
 * Reconciles the rider profile stored in the device settings with the account profile, and reports
 * which fields each side must take. Both profiles are built once in init, with unset values turned
 * into null. invoke merges them field by field, preferring the device value and falling back to
 * the account value. It then diffs the merge against each side.
 */
package com.oblebex.rider.usecase

import com.oblebex.rider.data.model.Gender
import com.oblebex.rider.data.model.YearMonthDay
import com.oblebex.rider.data.model.sexOf
import com.oblebex.rider.entity.SettingInfo
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.model.SyncInfo
import com.oblebex.rider.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

class CompareUserProfileUseCase(
    settingInfo: SettingInfo,
    info: UserInfo?) {
    /**
     * Fields to write to the account (remote) and to the device (device). A null entry means that
     * side needs no update.
     */
    data class CompareResult(
        val remote: SyncInfo? = null,
        val device: SyncInfo? = null,
    )

    private val deviceProfile: SyncInfo
    private val userProfile: SyncInfo?

    init {
        val gender = Gender.sexOf(settingInfo.sex)
        // A stored zero means the setting is unset. It becomes null so the account value wins in
        // the merge.
        val weight = if(settingInfo.weight == 0f) null else settingInfo.weight
        val height = if(settingInfo.height == 0f) null else settingInfo.height
        val birthday = YearMonthDay(settingInfo.birth)
        val ftp = if(settingInfo.ftp == 0) null else settingInfo.ftp
        val mhr = if(settingInfo.mhr == 0) null else settingInfo.mhr
        deviceProfile = SyncInfo(gender, weight, height, birthday, ftp, mhr)

        // Stays null when no account info is given, which makes invoke return an empty
        // CompareResult.
        userProfile =  info?.run {
            val genderDev = getGender(this)
            val weightDev = settingWeight
            val heightDev = this.height
            val birthdayDev = this.birthday?.let { YearMonthDay(it) }
            val ftpDev =settingFtp
            val mhrDev = settingMhr

            SyncInfo(genderDev, weightDev, heightDev, birthdayDev, ftpDev, mhrDev)
        }
    }

    /**
     * Keeps info1's value only where the two differ. For example, a merged weight of 70 against an
     * account weight of 68 yields 70, while 70.004 against 70 yields null.
     */
    private fun diff(info1: SyncInfo, info2: SyncInfo) = SyncInfo(
        gender = if (info1.gender != info2.gender) info1.gender else null,
        weight = if (isClose(info1.weight, info2.weight)) null else info1.weight,
        height = if (isClose(info1.height, info2.height)) null else info1.height,
        birth = if (info1.birth != info2.birth) info1.birth else null,
        ftp = if (info1.ftp != info2.ftp) info1.ftp else null,
        mhr = if (info1.mhr != info2.mhr) info1.mhr else null
    )

    private fun getGender(info: UserInfo) = when (info.sex) {
        "0" -> Gender.MALE
        "1" -> Gender.FEMALE
        else -> null
    }

    /**
     * Two nulls count as equal, a single null does not, and floats less than 0.01 apart match.
     */
    private fun isClose(a: Float?, b:Float?) = a == null && b== null || a != null && b!= null && abs(a - b) < 0.01

    suspend operator fun invoke(): CompareResult {
        val result = withContext(Dispatchers.IO) {
            val userProfile = userProfile ?: return@withContext CompareResult()

            val updatedProfile = SyncInfo(
                gender = deviceProfile.gender ?: userProfile.gender,
                weight = deviceProfile.weight ?: userProfile.weight,
                height = deviceProfile.height ?: userProfile.height,
                birth = deviceProfile.birth ?: userProfile.birth,
                ftp = deviceProfile.ftp ?: userProfile.ftp,
                mhr = deviceProfile.mhr ?: userProfile.mhr
            )
            val remote = diff(updatedProfile, userProfile)
            // The merge takes every non-null device value, so this diff only carries fields the
            // device lacked. For example, a device ftp of 0 (null) and an account ftp of 200 gives
            // ftp 200.
            val device = diff(updatedProfile, deviceProfile)

            CompareResult(
                if(remote.isNotEmpty()) remote else null,
                if(device.isNotEmpty()) device else null
            )
        }

        LogHelper.logd(TAG,
            "CompareUserProfileUseCase\n"+
                    "userProfile:$userProfile\n"+
                    "deviceProfile:$deviceProfile\n"+
                    "result:$result"
        )

        return result
    }

    fun SyncInfo.isNotEmpty() = gender != null ||
            weight != null ||
            height != null ||
            birth != null ||
            ftp != null ||
            mhr != null

    companion object {
        private const val TAG = "CompareUserProfileUseCase"
    }
}
