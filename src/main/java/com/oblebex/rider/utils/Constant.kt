/*
 * Holds flags, string arrays and endpoint values read from resources, plus fixed names and
 * numbers. The stored vals are read through ContextProvider.applicationContext when the object is
 * first used, so that context must be set before any member is touched. httpUrl, redirectUrl,
 * wsUrl and the two client-id getters instead choose between dev and release values from
 * GlobalValue.isDevUrl on every read.
 */
package com.oblebex.rider.utils

import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.model.GlobalValue

object Constant {

    val isGlobal = ContextProvider.applicationContext.resources.getBoolean(R.bool.is_global)
    val isShareDark = ContextProvider.applicationContext.resources.getBoolean(R.bool.is_share_dark)
    val isNewUI = ContextProvider.applicationContext.resources.getBoolean(R.bool.is_new_ui)
    val bicycleComputers =
        ContextProvider.applicationContext.resources.getStringArray(R.array.bicycle_computer)
    val otherDevices =
        ContextProvider.applicationContext.resources.getStringArray(R.array.other_device)
    val release_url = ContextProvider.applicationContext.getString(R.string.release_url)
    /**
     * Both the release and the dev ids are loaded up front, and stravaClientId and xingZheClientId
     * choose between them on each read.
     */
    private val release_strava_client_id =
        ContextProvider.applicationContext.getString(R.string.release_strava_client_id)
    private val release_xingzhe_client_id =
        ContextProvider.applicationContext.getString(R.string.release_xingzhe_client_id)

    private val dev_url = ContextProvider.applicationContext.getString(R.string.dev_url)
    private val dev_strava_client_id =
        ContextProvider.applicationContext.getString(R.string.dev_strava_client_id)
    private val dev_xingzhe_client_id =
        ContextProvider.applicationContext.getString(R.string.dev_xingzhe_client_id)

    /**
     * This is evaluated on every access, so a change to GlobalValue.isDevUrl applies at once.
     * The dev URL is used as it is, while the release URL gets "/prod-api" appended.
     */
    val httpUrl: String
        get() = if (GlobalValue.isDevUrl) {
            dev_url
        } else {
            "$release_url/prod-api"
        }

    /**
     * Built on httpUrl, so it follows the same dev or release choice on every read.
     */
    val redirectUrl: String
        get() = "$httpUrl/cdzn-app"

    val wsUrl: String
        get() = "$httpUrl/cdzn-app".replace("http", "ws")

    val stravaClientId: String
        get() = if (GlobalValue.isDevUrl) {
            dev_strava_client_id
        } else {
            release_strava_client_id
        }

    val xingZheClientId: String
        get() = if (GlobalValue.isDevUrl) {
            dev_xingzhe_client_id
        } else {
            release_xingzhe_client_id
        }


    /**
     * These names are plain vals rather than consts, so they cannot be used where Kotlin requires
     * a compile-time constant.
     */
    val WEIGHT = "user_weight"
    val FTP = "ftp"
    val MHR = "mhr"


    val IS_LOGIN = "is_login"
    val TOKEN = "token"
    val AGREE_PRIVACY_POLICY = "agree_privacy_policy"
    val CONNECTED_DEVICE = "connected_device"

    val IS_DEBUG = "is_debug"
    val IS_DEV_URL = "is_dev_url"

    val AUTO_SYNC_FIT_FILE = "auto_sync_fit_file"

    val USE_SYSTEM_DEFAULT_TIMEZONE = "use_system_default_timezone"
    val DISTRICT_INFO = "DISTRICT_INFO"

    const val CHART_HIGHLIGHT_INTERVAL = 1500L


    val UNIT_TYPE = "unit_type"

    val USER_INFO = "user_info"
    
    const val CONNECT_TIMEOUT = 15
    const val READ_TIMEOUT = 15
    const val WRITE_TIMEOUT = 15

    /**
     * Because this is a var, both assignments and reads go through the SP delegate rather than a
     * backing field.
     */
    var spOfflineMapMoveTip by SP("offline_map_move_tip", Boolean::class, true)

    const val KEY_SHOWN_CREATE_COURSE_GUIDE_PREFIX = "key_shown_create_course_guide_prefix"
}
