/*
 * Holds process-wide settings and session values in a singleton. onSaveInstanceState writes ten of
 * them to a Bundle, and onRestoreInstanceState reads the same ten keys back. weekYear, weekMonth,
 * xlog, userInfo, userLon and userLat are never saved, so after a restore they keep their current
 * values, which are the defaults in a fresh process.
 */
package com.oblebex.rider.model

import android.os.Bundle
import com.oblebex.rider.entity.UserInfo
import com.oblebex.rider.utils.Constant
import com.tencent.mars.xlog.Xlog

object GlobalValue {
    var isDebug : Boolean = false
    var isDevUrl : Boolean = false
    var autoSyncEnable : Boolean = true
    var FTP: Float = 150.0F
    var MHR: Int = 180
    var weekYear : Int = 0
    var weekMonth : Int = 0
    var isLogin : Boolean = false
    var userToken: String = "token"
    var userWeight: Float = 0.0F
    var unitType: Int = 0
    var xlog : Xlog? = null
    var userInfo : UserInfo? = null
    var useSystemDefaultTimeZone: Boolean = false

    var userLon: Double = 0.0
    var userLat: Double = 0.0

    /**
     * Keys missing from the Bundle give Bundle defaults, not these fields' initial values. For
     * example, FTP becomes 0 instead of 150, MHR becomes 0 instead of 180, autoSyncEnable becomes
     * false and userToken becomes "".
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle){
        isDebug = savedInstanceState.getBoolean(Constant.IS_DEBUG)
        isDevUrl = savedInstanceState.getBoolean(Constant.IS_DEV_URL)
        autoSyncEnable = savedInstanceState.getBoolean(Constant.AUTO_SYNC_FIT_FILE)
        FTP = savedInstanceState.getFloat(Constant.FTP)
        MHR = savedInstanceState.getInt(Constant.MHR)
        isLogin = savedInstanceState.getBoolean(Constant.IS_LOGIN)
        userToken = savedInstanceState.getString(Constant.TOKEN) ?: ""
        userWeight = savedInstanceState.getFloat(Constant.WEIGHT)
        unitType = savedInstanceState.getInt(Constant.UNIT_TYPE)
        useSystemDefaultTimeZone = savedInstanceState.getBoolean(Constant.USE_SYSTEM_DEFAULT_TIMEZONE)
    }
    fun onSaveInstanceState(outState : Bundle){
        outState.putBoolean(Constant.IS_DEBUG, isDebug)
        outState.putBoolean(Constant.IS_DEV_URL, isDevUrl)
        outState.putBoolean(Constant.AUTO_SYNC_FIT_FILE, autoSyncEnable)
        outState.putFloat(Constant.FTP, FTP)
        outState.putInt(Constant.MHR, MHR)
        outState.putBoolean(Constant.IS_LOGIN, isLogin)
        outState.putString(Constant.TOKEN, userToken)
        outState.putFloat(Constant.WEIGHT, userWeight)
        outState.putInt(Constant.UNIT_TYPE, unitType)
        outState.putBoolean(Constant.USE_SYSTEM_DEFAULT_TIMEZONE, useSystemDefaultTimeZone)
    }
}
