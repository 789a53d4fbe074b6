/*
 * Bundles five required strings: a big version, hardware type and version, software version and
 * boot version.
 */
package com.oblebex.rider.entity.request

data class DeviceReq(
    val bigVersion: String,
    val hardwareType: String,
    val hardwareVer: String,
    val softVersion: String,
    val bootVersion: String
)
