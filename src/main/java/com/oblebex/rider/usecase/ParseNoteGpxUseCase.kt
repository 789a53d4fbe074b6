/*
 * Downloads a GPX track into the app cache directory and parses it into a list of Elevation
 * points. invoke runs on the IO dispatcher. It removes any earlier file at the target path,
 * suspends until the repository's download callback fires, then parses the file on success or
 * rethrows the download error. parseGpx pulls through the XML, collects values from trkpt, ele and
 * dis tags, and emits one point each time a trkpt closes.
 */
package com.oblebex.rider.usecase

import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.entity.Elevation
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.repo.DeviceRepo
import com.oblebex.rider.utils.LogHelper
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ParseNoteGpxUseCase(private val deviceRepo: DeviceRepo) {

    /**
     * Values carry over between points. If a trkpt has no ele or dis child, its Elevation reuses
     * the previous point's value, or 0.0 for the first point. A missing lat or lon attribute, or
     * non-numeric text, throws, and invoke reports that as the failure.
     */
    private fun parseGpx(path: String): List<Elevation> {
        val elevationList = mutableListOf<Elevation>()
        val factory = XmlPullParserFactory.newInstance()
        val parser = factory.newPullParser()
        // use closes the input stream even when parsing throws partway through the file.
        FileInputStream(File(path)).use { inputStream ->
            parser.setInput(inputStream, "UTF-8")
            var eventType = parser.eventType
            var lat = 0.0
            var lon = 0.0
            var elevation = 0.0
            var distance = 0.0
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // name is null for text events, so it is only matched in the START_TAG and END_TAG
                // branches.
                val tagName = parser.name
                when (eventType) {
                    XmlPullParser.START_TAG ->
                        when (tagName) {
                            "trkpt" -> {
                                lat = parser.getAttributeValue(null, "lat").toDouble()
                                lon = parser.getAttributeValue(null, "lon").toDouble()
                                // Coordinates are stored after conversion by toNormalLatLong, not
                                // as they were read from the file.
                                val latLon = LatLong(lat, lon).toNormalLatLong()
                                lat = latLon.latitude
                                lon = latLon.longitude
                            }
                            "ele" -> elevation = parser.nextText().toDouble()
                            "dis" -> distance = parser.nextText().toDouble()
                            else -> {}
                        }
                    // A point is appended only when its trkpt closes, so the ele and dis values
                    // inside it have already been read.
                    XmlPullParser.END_TAG ->
                        when (tagName) {
                            "trkpt" -> elevationList.add(
                                Elevation(
                                    lat,
                                    lon,
                                    distance,
                                    elevation
                                )
                            )
                            else -> {}
                        }
                    else -> {}
                }
                // In the ele and dis branches, nextText has already moved the parser onto the
                // matching END_TAG, and this call then steps past it.
                eventType = parser.next()
            }
        }
        LogHelper.logd(TAG, "parseGpx size:${elevationList.size}")
        return elevationList
    }

    suspend operator fun invoke(
        activity: RxAppCompatActivity,
        url: String,
    ): List<Elevation> {
        return withContext(Dispatchers.IO) {
            // For example, a url ending in "/tracks/a.gpx" gives the name "a.gpx", which is cached
            // at "<cacheDir>/a.gpx".
            val gpxName = url.split("/").lastOrNull() ?: ""
            val filePath: String = ContextProvider.applicationContext.cacheDir.absolutePath + "/" + gpxName
            val file = File(filePath)
            // A file left at the same name by an earlier call is removed before the new download
            // writes there.
            if (file.exists()) {
                file.delete()
            }
            suspendCoroutine { continuation ->
                deviceRepo.downloadFitFile(
                    activity,
                    url,
                    filePath,
                    success = {
                        LogHelper.logd(TAG, "down load gpx file succeed")
                        try {
                            // Parsing runs inside the success callback, on whatever thread the
                            // repository calls it from. Parse errors are caught so the coroutine
                            // resumes with the exception instead of staying suspended.
                            continuation.resume(parseGpx(filePath))
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                        }
                    },
                    onError = {
                        LogHelper.loge(TAG, "down load gpx file fail, url = $url, filePath = $filePath")
                        continuation.resumeWithException(it)
                    }
                )
            }
        }
    }

    companion object {
        /**
         * This tag labels the download and parse log messages.
         */
        private const val TAG = "ParseNoteGpxUseCase"
    }
}
