/*
 * Holds user profile and display settings; Gson maps the snake_case JSON keys onto mhr,
 * languageType and unitType.
 */
package com.oblebex.rider.entity

import com.google.gson.annotations.SerializedName

data class SettingInfo(
    val sex:Int,
    val birth:String,
    val height:Float,
    var weight:Float,
    var ftp:Int,
    @SerializedName("max_heart_rate")
    var mhr:Int,
    @SerializedName("language_type")
    val languageType:Int,
    @SerializedName("unit_type")
    val unitType:Int) {
    fun isChinese(): Boolean {
        return languageType == 1
    }
    /**
     * Only the value 1 counts; any other code, including 0, returns false.
     */
    fun isMetric():Boolean{
        return unitType == 1
    }
}
