/*
 * Builds a route record from the server model and adds map-ready data, and is Serializable so the
 * whole object can be passed around. formRemote copies most remote fields unchanged and converts
 * the slope segments. It also decodes every polyline piece and every pass point through
 * toNormalLatLong into the wrapped fields. The helper members read only constructor values.
 */
package com.oblebex.rider.entity

import com.oblebex.rider.repo.network.google.GoogleCoordinateConverter
import java.io.Serializable
import java.util.Locale

data class NoteInfo(
    val id: Long,
    val name: String,
    val startLongitude: Double,
    val startLatitude: Double,
    val endLongitude: Double,
    val endLatitude: Double,
    val gpxUrl: String,
    val mergeUrl: String,
    val thumbnailUrl: String,
    val createTime: String,
    val updateTime: String,
    val location: String,
    val distance: Double,
    val climb: Int,
    val userId: Long,
    val apart: Double,
    val isOfficial: Int,
    val authorName: String,
    val polylinesJson: String,//gpx的polyline的google格式json串，若干个，用“,”拼接起来
    val isOwn: Boolean,
    val isCollect: Boolean,
    val passPoints: List<PassPoint>,//GPX文件经过的节点
    val source: Int,//GPX的来源：1、2为第三方
    val avgSlope: Double,//平均坡度
    val pr: String?,
    val kom: String?,
    val slopeDataList: List<SlopData>,//路书中的分段坡度数据
    val showElevation: Boolean,//是否显示海拔数据
    val wrappedAllPoints: List<LatLong>,//polylinesJson解码并转换坐标后的点的集合
    val wrappedPolylineJson: String,
    val wrappedPassPoint: List<PassPoint>//转换坐标后的途经点
) : Serializable {

    /**
     * 需要特殊处理可能出现的-0.0的数据
     */
    fun getFormattedAvgSlope(): String {
        // Locale.US keeps the decimal separator a dot on any device; for example, an avgSlope of
        // -0.04 rounds to "-0.0".
        val string = String.format(Locale.US, "%.1f", avgSlope)
        // A negative value that rounds to zero is shown as "0.0" without its sign; -0.06 still
        // gives "-0.1".
        return if (string == "-0.0") "0.0" else string
    }

    /**
     * True only for a non-null, non-empty pr other than the literal "ff"; the null check
     * smart-casts pr for the calls after it.
     */
    val hasPr: Boolean
        get() = pr != null && pr.isNotEmpty() && pr != "ff"

    /**
     * Source codes 1 and 2 count as third-party; every other value gives false.
     */
    fun isFromThird(): Boolean {
        return source == 1 || source == 2
    }

    companion object {
        /**
         * Keeps the raw polylinesJson and passPoints exactly as received, while the wrapped fields
         * hold the converted coordinates.
         */
        fun formRemote(remoteInfo: RemoteNoteInfo): NoteInfo {
            val passPoints = arrayListOf<PassPoint>()
            val slopDataList = arrayListOf<SlopData>()
            val wrappedPolylineLatLongs = arrayListOf<LatLong>()
            remoteInfo.appSlopes.forEach {
                slopDataList.add(SlopData.fromRemote(it))
            }
            // The remote string joins several encoded polylines with commas; each piece is decoded
            // on its own and its points are appended in order, forming one continuous list.
            val polylinesJsonArray = remoteInfo.polylinesJson.split(",")
            polylinesJsonArray.forEach { singleJson ->
                val googleList = GoogleCoordinateConverter.decodePolylineJson(singleJson, 5)
                googleList.forEach {
                    val latlong = LatLong(it.latitude, it.longitude).toNormalLatLong()
                    wrappedPolylineLatLongs.add(latlong)
                }
            }
            // The merged, converted points are encoded again into one polyline string for
            // wrappedPolylineJson.
            val polylinesJson =
                GoogleCoordinateConverter.encodePolyline(wrappedPolylineLatLongs)
            // Pass points get the same coordinate conversion as the track and keep their name and
            // order number.
            remoteInfo.passPoints.forEach {
                val wrappedLatLong = LatLong(it.latitude, it.longitude).toNormalLatLong()
                passPoints.add(
                    PassPoint(
                        wrappedLatLong.latitude,
                        wrappedLatLong.longitude,
                        it.passPointName,
                        it.orderNum
                    )
                )
            }
            // Only slopeDataList and the three wrapped fields are derived here; every other field
            // comes straight from remoteInfo.
            return NoteInfo(
                id = remoteInfo.id,
                name = remoteInfo.name,
                startLongitude = remoteInfo.startLongitude,
                startLatitude = remoteInfo.startLatitude,
                endLongitude = remoteInfo.endLongitude,
                endLatitude = remoteInfo.endLatitude,
                gpxUrl = remoteInfo.gpxUrl,
                mergeUrl = remoteInfo.mergeUrl,
                thumbnailUrl = remoteInfo.thumbnailUrl,
                createTime = remoteInfo.createTime,
                updateTime = remoteInfo.updateTime,
                location = remoteInfo.location,
                distance = remoteInfo.distance,
                climb = remoteInfo.climb,
                userId = remoteInfo.userId,
                apart = remoteInfo.apart,
                isOfficial = remoteInfo.isOfficial,
                authorName = remoteInfo.authorName,
                polylinesJson = remoteInfo.polylinesJson,
                isOwn = remoteInfo.isOwn,
                isCollect = remoteInfo.isCollect,
                passPoints = remoteInfo.passPoints,
                source = remoteInfo.source,
                avgSlope = remoteInfo.avgSlope,
                pr = remoteInfo.pr,
                kom = remoteInfo.kom,
                slopeDataList = slopDataList,
                showElevation = remoteInfo.showElevation,
                wrappedAllPoints = wrappedPolylineLatLongs,
                wrappedPolylineJson = polylinesJson,
                wrappedPassPoint = passPoints
            )
        }
    }
}
