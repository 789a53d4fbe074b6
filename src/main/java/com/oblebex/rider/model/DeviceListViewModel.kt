/*
 * Builds the per-model scan filters for a device search and relays what the repository finds to
 * observers. A lazily built table maps each DeviceType to a DeviceTypeInfo made of the type, a
 * number, a display name, a name pattern and, for some types, one service UUID. searchDevice turns
 * the requested types into a list of those entries and passes it to the repository. The
 * repository's onNext and onComplete callbacks post into the two observable fields, and stopSearch
 * forwards to the repository.
 */
package com.oblebex.rider.model

import com.oblebex.rider.base.BaseViewModel
import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.base.livedata.UnPeekLiveData
import com.oblebex.rider.entity.Device
import com.oblebex.rider.entity.DeviceTypeInfo
import com.oblebex.rider.repo.BLERepo

class DeviceListViewModel : BaseViewModel() {
    /**
     * Resolved from the factory on first use, that is, on the first searchDevice or stopSearch
     * call.
     */
    private val repo: BLERepo by lazy {
        RepositoryFactory.getRepository(
            BLERepo::class.java
        )
    }
    /**
     * Both fields are written with postValue, so the repository callbacks may run on any thread.
     */
    val searchedDevice: UnPeekLiveData<Device> = UnPeekLiveData()
    val searchComplete: UnPeekLiveData<Boolean> = UnPeekLiveData()

    /**
     * Returns null only for a type with no table entry; every DeviceType constant currently has
     * one.
     */
    fun getDeviceTypeInfo(deviceType: DeviceType): DeviceTypeInfo? {
        return mDeviceTypeMap[deviceType]
    }

    /**
     * Types without an entry are skipped without error, and a type listed twice yields two
     * identical entries. An empty list still starts a repository search, with an empty filter
     * list.
     */
    fun searchDevice(deviceTypeList: List<DeviceType>) {
        val deviceTypeInfoList = ArrayList<DeviceTypeInfo>()
        for (deviceType: DeviceType in deviceTypeList){
            getDeviceTypeInfo(deviceType)?.let {
                deviceTypeInfoList.add(it)
            }
        }

        // The scan duration keeps the repository's default
        repo.searchDevice(deviceTypeInfoList, onNext = {
            searchedDevice.postValue(it)
        }, onComplete = {
            searchComplete.postValue(true)
        })
    }

    fun stopSearch() {
        repo.stopSearch()
    }

    /**
     * Some patterns overlap. "M1_AB12" matches both M1 and ROCK_M1, and "M3_DFU 1.2.3" matches
     * both M3 and M1PRO. Because the M patterns have no $ anchor, longer names that share the
     * prefix also match.
     */
    private val mDeviceTypeMap: HashMap<DeviceType, DeviceTypeInfo> by lazy {
        val map = HashMap<DeviceType, DeviceTypeInfo>()
        map[DeviceType.M1] =
            DeviceTypeInfo(DeviceType.M1, 1411, "M1", "^(M1_.{4})")
        map[DeviceType.ROCK_M1] =
            DeviceTypeInfo(DeviceType.ROCK_M1, 7, "ROCK-M1", "^(M1_.{4})")
        map[DeviceType.M2] =
            DeviceTypeInfo(DeviceType.M2, 1412, "M2", "^(M2_.{4})")
        map[DeviceType.M3] =
            DeviceTypeInfo(DeviceType.M3, 12000, "M3", "^(OBLEBEX M3 .{5}|M3_DFU \\d+\\.\\d+\\.\\d+)")
        map[DeviceType.M1PRO] =
            DeviceTypeInfo(DeviceType.M1PRO, 12111, "M1PRO", "^(ROCKBROS M1PRO .{5}|M3_DFU \\d+\\.\\d+\\.\\d+|M1PRO_DFU \\d+\\.\\d+\\.\\d+)")
        map[DeviceType.M5] =
            DeviceTypeInfo(DeviceType.M5, 14000, "M5", "^(OBLEBEX M5 .{5})")
        // The T patterns, unlike the M and P6 ones, start with no ^ anchor.
        map[DeviceType.T1] = DeviceTypeInfo(
            DeviceType.T1,
            1,
            "T1",
            "T1(.*)",
            arrayListOf("00001826-0000-1000-8000-00805f9b34fb")
        )
        map[DeviceType.T2]= DeviceTypeInfo(
            DeviceType.T2,
            301,
            "T2",
            "T2(.*)",
            arrayListOf("00001826-0000-1000-8000-00805f9b34fb")
        )
        map[DeviceType.T3]= DeviceTypeInfo(
            DeviceType.T3,
            501,
            "T3",
            "T3(.*)",
            arrayListOf("00001826-0000-1000-8000-00805f9b34fb")
        )
        map[DeviceType.T7]= DeviceTypeInfo(
            DeviceType.T7,
            801,
            "T7",
            "T7(.*)",
            arrayListOf("00001826-0000-1000-8000-00805f9b34fb")
        )
        map[DeviceType.T20]= DeviceTypeInfo(
            DeviceType.T20,
            14,
            "T20",
            "T20(.*)",
            arrayListOf("00001826-0000-1000-8000-00805f9b34fb")
        )
        // ".*" accepts any name, so for RideStation and HeartRateBelt only the UUID list sets
        // their entries apart.
        map[DeviceType.RideStation]= DeviceTypeInfo(
            DeviceType.RideStation,
            -2,
            "RideStation",
            ".*",
            arrayListOf("00001826-0000-1000-8000-00805f9b34fb")
        )
        // H1 and H2 pass no UUID list, so DeviceTypeInfo's default for that parameter applies.
        map[DeviceType.H1]= DeviceTypeInfo(
            DeviceType.H1,
            9,
            "H1",
            "H1(.*)"
        )
        map[DeviceType.H2]=DeviceTypeInfo(
            DeviceType.H2,
            10,
            "H2",
            "H2(.*)"
        )
        map[DeviceType.HeartRateBelt]=DeviceTypeInfo(
            DeviceType.HeartRateBelt,
            -1,
            "HeartRateBelt",
            ".*",
            arrayListOf("0000180d-0000-1000-8000-00805f9b34fb")
        )
        // "OBLEBEX P6 " must be followed by digits only, while the DFU form needs three
        // dot-separated numbers.
        map[DeviceType.P6] = DeviceTypeInfo(
            DeviceType.P6,
            701,
            "P6",
            "^(OBLEBEX P6 \\d+|P6_DFU \\d+\\.\\d+\\.\\d+)")
        map
    }
}
