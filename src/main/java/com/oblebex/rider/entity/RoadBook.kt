/*
 * Holds a road book summary and exposes a pr value that is never null.
 */
package com.oblebex.rider.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson fills remotePr from the JSON key pr, and the pr getter maps null or empty to "" while a
 * value such as "12:30" passes through unchanged; keyword is the only var.
 */
data class RoadBook(
    val id: Long,
    val name: String,
    val distance: Float,
    val climb: Int,
    val location: String,
    val thumbnailUrl: String,
    val mergeUrl: String,
    var keyword: String?,
    val source: Int,
    val kom: String?,
    @SerializedName("pr")
    private val remotePr: String?,
) {
    // "ff" from the server means no personal record
    val pr: String
        get() = if (remotePr.isNullOrEmpty() || remotePr == "ff") {
            ""
        } else remotePr
}
