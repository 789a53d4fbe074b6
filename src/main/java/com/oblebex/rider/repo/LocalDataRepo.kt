/*
 * Wraps the local database's device-version table: lookups and inserts come back as a Single with
 * applyUI applied, while the version check calls the DAO directly and returns its result at once.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.base.Repository
import com.oblebex.rider.entity.DeviceVersion
import com.oblebex.rider.repo.local.db.ObleBexDatabase
import com.alderia.andbase.applyUI
import io.reactivex.Single

class LocalDataRepo: Repository {

    /**
     * Resolved on first use, so the database instance is not fetched until a method runs.
     */
    private val deviceVersionDao by lazy { ObleBexDatabase.getInstance().deviceVersionDao() }

    fun getDeviceVersion(deviceId: Int): Single<DeviceVersion> = Single.create<DeviceVersion> { emitter ->
        deviceVersionDao.getDeviceById(deviceId)?.let {
            emitter.onSuccess(it)
        } ?: emitter.onError(IllegalStateException("can not find device version data"))
    }.applyUI()

    fun insertDeviceVersion(device: DeviceVersion):Single<Long> {
        return Single.fromCallable { deviceVersionDao.insertData(device) }.applyUI()
    }

    fun isNewVersionDevice(deviceId: Int,version: Int):Int{
        return deviceVersionDao.checkVersion(deviceId,version)
    }
}
