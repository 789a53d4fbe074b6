/*
 * Room entity keeping one version record per deviceId, its primary key, with file location,
 * numeric and text versions, and update time. avFile is marked @Ignore, so Room never stores or
 * loads it.
 */
package com.oblebex.rider.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import cn.leancloud.AVFile
import java.text.SimpleDateFormat
import java.util.Date

@Entity
data class DeviceVersion(

        @PrimaryKey var deviceId: Int=0,
        var fileUrl: String = "",
        var fileName: String = "",
        var version: Int = 0,
         
        var versionStr: String = "",
        var info: String? = "",
        var updateDate: Long = 0,
        var isUpdate: Boolean = true,
        @Ignore var avFile: AVFile?=null
) {
        /**
         * Date reads updateDate as epoch milliseconds, and the formatter uses the default locale
         * and time zone; avFile is left out.
         */
        override fun toString(): String {
               return "DeviceVersion(deviceId=$deviceId, fileName=$fileName, fileUrl='$fileUrl', version=$version, versionStr='$versionStr', info='$info', updateDate=${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(updateDate))}, isUpdate=$isUpdate)"
        }

}
