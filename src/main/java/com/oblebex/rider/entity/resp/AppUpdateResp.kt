/*
 * App update response: url, version text, remark, plus update and force-upgrade flags.
 */
package com.oblebex.rider.entity.resp

data class AppUpdateResp(
    val url: String,
    val ver: String,
    val isForceUpgrade: Boolean,
    val isUpdate: Boolean,
    val remark: String
)
