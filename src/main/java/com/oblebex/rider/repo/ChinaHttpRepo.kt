/*
 * Checks for an app update by sending the installed version through an API that DeviceHttpClient
 * builds once for each instance.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.base.Repository
import com.oblebex.rider.entity.request.AppUpdateReq
import com.oblebex.rider.entity.resp.AppUpdateResp
import com.oblebex.rider.repo.network.DeviceHttpClient
import com.oblebex.rider.repo.network.HttpHelper
import com.oblebex.rider.repo.network.api.ChinaHttpApi

class ChinaHttpRepo : Repository {

    companion object {
        private const val TAG = "ChinaHttpRepo"
    }

    private val chinaHttpApi: ChinaHttpApi = DeviceHttpClient.createApi(ChinaHttpApi::class.java)

    suspend fun checkAppVersion(apkVer: String): AppUpdateResp? {
        // The result is nullable, so callers must handle null as well as an update response.
        return HttpHelper.safeApiCall {
            chinaHttpApi.checkAppVersion(
                AppUpdateReq(ver = apkVer)
            )
        }
    }

}
