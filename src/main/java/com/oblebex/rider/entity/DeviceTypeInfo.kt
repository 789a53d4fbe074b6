/*
 * Maps each DeviceType to Android drawable resource IDs for four picture roles: the add-device
 * icon, the large thumbnail, the small thumbnail and the shadow. The lookups are static `when`
 * blocks in the companion object and read no instance state, so callers can pick images from a
 * type alone. The class itself holds a device type's id, name, search name pattern and optional
 * UUID list. Three lookups fall back to an M1 picture through `else`, while the shadow lookup has
 * no fallback.
 */
package com.oblebex.rider.entity

import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.model.DeviceType

/**
 * searchUUIDList defaults to null, so a type built without it carries no UUID list, and every
 * property is var, so it can be reassigned after construction.
 */
class DeviceTypeInfo(var type: DeviceType, var deviceTypeId: Int,var deviceTypeName: String,var searchNamePattern:String,var searchUUIDList: List<String>?=null) {
    companion object{
        /**
         * M1 and ROCK_M1 get different add-device pictures, and any type not listed here, such as
         * T1 or H1, gets the M1 picture from the else branch.
         */
        fun getAddDeviceTypeDrawableByDeviceType(type: DeviceType):Int{
            return when(type){
                DeviceType.M1-> R.drawable.adddevice_m1_80
                DeviceType.ROCK_M1-> R.drawable.adddevice_m1_rk
                DeviceType.M2-> R.drawable.adddevice_m2_80
                DeviceType.M3-> R.drawable.adddevice_m3_80
                DeviceType.M1PRO-> R.drawable.adddevice_m1pro_rk
                DeviceType.M5-> R.drawable.adddevice_m5_80
                DeviceType.P6-> R.drawable.adddevice_p6_80
                else -> R.drawable.adddevice_m1_80
            }
        }
        /**
         * All T-series types and RideStation share one no-padding T3 picture, and H1, H2 and
         * HeartRateBelt share one heart-rate picture, so only the M- and P-series types have
         * pictures of their own.
         */
        fun getDeviceTypeDrawableByDeviceType(type: DeviceType):Int{
            return when(type){
                DeviceType.M1-> R.drawable.thumbnail_m1_large
                DeviceType.ROCK_M1-> R.drawable.thumbnail_rock_m1_large
                DeviceType.M2-> R.drawable.thumbnail_m2_large
                DeviceType.M3-> R.drawable.thumbnail_m3_large
                DeviceType.M1PRO-> R.drawable.thumbnail_m1pro_large
                DeviceType.M5-> R.drawable.thumbnail_m5_large
                DeviceType.P6-> R.drawable.thumbnail_p6_large
                DeviceType.T1-> R.drawable.thumbnail_t3_no_padding
                DeviceType.T2-> R.drawable.thumbnail_t3_no_padding
                DeviceType.T3-> R.drawable.thumbnail_t3_no_padding
                DeviceType.T7-> R.drawable.thumbnail_t3_no_padding
                DeviceType.T20-> R.drawable.thumbnail_t3_no_padding
                DeviceType.RideStation-> R.drawable.thumbnail_t3_no_padding
                DeviceType.H1-> R.drawable.thumbnail_heat_rate_no_padding
                DeviceType.H2-> R.drawable.thumbnail_heat_rate_no_padding
                DeviceType.HeartRateBelt-> R.drawable.thumbnail_heat_rate_no_padding
                else->R.drawable.thumbnail_m1_large
            }
        }

        /**
         * Only the seven M- and P-series types have their own entries here, and P6 uses a home
         * picture rather than a small thumbnail; T- and H-series types get the small M1 thumbnail.
         */
        fun getDeviceTypeSmallDrawableByDeviceType(type: DeviceType):Int{
            return when(type){
                DeviceType.M1-> R.drawable.thumbnail_m1_small
                DeviceType.ROCK_M1-> R.drawable.thumbnail_rock_m1_small
                DeviceType.M2-> R.drawable.thumbnail_m2_small
                DeviceType.M3-> R.drawable.thumbnail_m3_small
                DeviceType.M1PRO-> R.drawable.thumbnail_m1pro_small
                DeviceType.M5-> R.drawable.thumbnail_m5_small
                DeviceType.P6-> R.drawable.device_p6_home
                else->R.drawable.thumbnail_m1_small
            }
        }

        /**
         * With no else branch, this `when` must name every DeviceType value to compile, so a value
         * added to DeviceType needs a branch here before the build passes.
         */
        fun getShadowDrawableByDeviceType(type: DeviceType):Int{
            return when(type){
                DeviceType.M1-> R.drawable.thumbnail_m1_shadow
                DeviceType.ROCK_M1-> R.drawable.thumbnail_rock_m1_shadow
                DeviceType.M2-> R.drawable.thumbnail_m2_shadow
                DeviceType.M3-> R.drawable.thumbnail_m3_shadow
                DeviceType.M1PRO-> R.drawable.thumbnail_m1pro_shadow
                DeviceType.M5-> R.drawable.thumbnail_m5_shadow
                DeviceType.P6-> R.drawable.thumbnail_p6_shadow
                DeviceType.T1-> R.drawable.thumbnail_t3_shadow
                DeviceType.T2-> R.drawable.thumbnail_t3_shadow
                DeviceType.T3-> R.drawable.thumbnail_t3_shadow
                DeviceType.T7-> R.drawable.thumbnail_t3_shadow
                DeviceType.T20-> R.drawable.thumbnail_t3_shadow
                DeviceType.RideStation-> R.drawable.thumbnail_t3_shadow

                DeviceType.H1-> R.drawable.thumbnail_heart_rate_shadow
                DeviceType.H2-> R.drawable.thumbnail_heart_rate_shadow
                DeviceType.HeartRateBelt-> R.drawable.thumbnail_heart_rate_shadow
            }
        }
    }
}
