/*
 * Resolves the user's current location as a suspending call, first checking location permission
 * and whether a GPS or network provider is on, and asking the user through dialogs when either is
 * missing. checkLocationPermission creates one cancellable continuation and passes it down through
 * showPermissionExplanationDialog, startLocation, showLocationDenyDialog and firstLoadData.
 * Whichever path ends the flow resumes it, either with a LatLong or with an exception. A
 * successful fix is also written to GlobalValue.userLat and userLon. The deny dialog is kept in
 * one shared field, so showing a new one dismisses the old one.
 */
package com.oblebex.rider.utils

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.util.Log
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.permissionx.guolindev.PermissionX
import permissions.dispatcher.PermissionUtils
import com.oblebex.rider.base.BaseBindingActivity
import com.oblebex.rider.entity.LatLong
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.map.MapManagerFactory
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object LocationHelper {

    private val TAG = "LocationHelper"
    /**
     * This is created once, when the object is first used, so later changes to Constant.isGlobal
     * have no effect.
     */
    private val mapManager = MapManagerFactory.createMapManger(Constant.isGlobal)
    /**
     * Only assigned in showLocationDenyDialog, which first dismisses and clears any earlier dialog
     * through hideLocationDenyDialog.
     */
    private var mLocationDenyDialog: BaseCommonDialog? = null

    /**
     * Runs inside the activity's lifecycleScope. The loading dialog is hidden on both success and
     * failure. An Exception from mapManager.getCurrentLocation becomes the continuation's
     * exception instead of escaping the coroutine.
     */
    private suspend fun firstLoadData(activity: BaseBindingActivity<*>, continuation: CancellableContinuation<LatLong>) {
        try {
            val startTime = System.currentTimeMillis()
            activity.showCyclingLoadingDialog()
            val latLon = mapManager.getCurrentLocation()
            activity.hideCyclingLoadingDialog()
            val spendTime = System.currentTimeMillis() - startTime
            LogHelper.logd(
                TAG,
                "first location succeed spendTime: $spendTime, lat:${latLon.latitude}, lon:${latLon.longitude}"
            )
            GlobalValue.userLat = latLon.latitude
            GlobalValue.userLon = latLon.longitude
            continuation.resumeWhenActive(latLon)
        } catch (e: Exception) {
            activity.hideCyclingLoadingDialog()
            LogHelper.loge(TAG, "getCurrentLocation fail:" + Log.getStackTraceString(e))
            continuation.resumeWithExceptionWhenActive(e)
        }
    }


    private fun hideLocationDenyDialog() {
        mLocationDenyDialog?.dismiss()
        mLocationDenyDialog = null
    }

    /**
     * Both buttons fail the caller with "deny". The positive button then opens app settings if a
     * provider is on, or system location settings if none is. This dialog is reached both when
     * permission is refused and when location services are off.
     */
    private fun showLocationDenyDialog(continuation: CancellableContinuation<LatLong>, activity: FragmentActivity) {
        hideLocationDenyDialog()
        mLocationDenyDialog = BaseCommonDialog.create(activity).icon(R.drawable.roadbook_location)
            .title(ResUtil.getString(R.string.location_permission))
            .subTitle(ResUtil.getString(R.string.location_permission_desc))
            .negativeBtn(ResUtil.getString(R.string.not_open_temperary)) { _, _ ->
                continuation.resumeWithExceptionWhenActive(Exception("deny"))
            }
            .positiveBtn(ResUtil.getString(R.string.permission_go_setting)) { _, _ ->
                continuation.resumeWithExceptionWhenActive(Exception("deny"))
                if (isLocationEnabled(activity)) PermissionUtil.openAppSettings(activity)
                else promptEnableLocation(activity)
            }
        mLocationDenyDialog?.show()
    }

    /**
     * The dialog has only a grant button, which requests coarse and fine location through
     * PermissionX. If both are granted, the flow continues into startLocation as if permission had
     * been held from the start.
     */
    private fun showPermissionExplanationDialog(
        activity: BaseBindingActivity<*>,
        continuation: CancellableContinuation<LatLong>,
        callback: Consumer<Boolean>?,
        needAlert: Boolean,
        title: String,
        desc: String
    ) {
        val baseCommonDialog = BaseCommonDialog.create(activity)
            .title(title)
            .subTitle(desc)
            .negativeBtn(null)
            .positiveBtn(ResUtil.getString(R.string.permission_grant)) { _, _ ->
                PermissionX.init(activity)
                    .permissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
                    .request { allGranted, deniedList, trulyDeniedList ->
                        if (allGranted) startLocation(activity, continuation, callback, needAlert)
                        else {
                            // The callback receives true on this failure path, as it does in
                            // startLocation when no provider is enabled.
                            callback?.accept(true)
                            if (needAlert) showLocationDenyDialog(continuation, activity)
                            // This resume happens right after the deny dialog is shown, so the
                            // caller gets "deny" without waiting for the user to tap a button.
                            continuation.resumeWithExceptionWhenActive(Exception("deny"))
                        }
                    }
            }
        baseCommonDialog.show()
    }

    /**
     * Expects permission to be held already. With a provider on, the lookup runs in a coroutine.
     * With none on and needAlert set, the continuation stays pending until a deny-dialog button
     * resumes it. Without needAlert, it fails at once.
     */
    private fun startLocation(
        activity: BaseBindingActivity<*>,
        continuation: CancellableContinuation<LatLong>,
        callback: Consumer<Boolean>?,
        needAlert: Boolean
    ) {
        if (isLocationEnabled(activity)) {
            activity.lifecycleScope.launch { firstLoadData(activity, continuation) }
        } else {
            callback?.accept(true)
            if (needAlert) showLocationDenyDialog(continuation, activity)
            else continuation.resumeWithExceptionWhenActive(Exception("deny"))
        }
    }

    /**
     * Suspends until one path resumes the continuation. Example: permission held, GPS and network
     * both off, needAlert false: the callback gets true and the call fails with "deny". Example:
     * permission missing and needPermissionAlert false: the call fails with "no location
     * permission" and no dialog is shown.
     */
    suspend fun checkLocationPermission(
        activity: BaseBindingActivity<*>,
        callback: Consumer<Boolean>? = null,
        needAlert: Boolean = true,
        needPermissionAlert: Boolean = true
    ) = suspendCancellableCoroutine<LatLong> { continuation ->
        if (PermissionUtils.hasSelfPermissions(
                activity, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION
            )
        ) {
            startLocation(activity, continuation, callback, needAlert)
        } else {
            if (needPermissionAlert) {
                showPermissionExplanationDialog(
                    activity,
                    continuation,
                    callback,
                    needAlert,
                    ResUtil.getString(R.string.permission_location_title),
                    ResUtil.getString(R.string.permission_location_desc)
                )
            } else {
                continuation.resumeWithExceptionWhenActive(Exception("no location permission"))
                LogHelper.logd(TAG, "showPermissionExplanationDialog: false")
            }
        }
    }

    /**
     * Returns true when either the GPS or the network provider is enabled. The system service is
     * fetched from the application context.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    /**
     * No intent flags are added, so the context should be an activity. Every caller in this object
     * passes one.
     */
    fun promptEnableLocation(context: Context) {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

}
