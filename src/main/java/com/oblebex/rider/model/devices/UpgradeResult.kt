/*
 * Carries an upgrade state code with an optional address and error text.
 */
package com.oblebex.rider.model.devices

class UpgradeResult(
    val state: Int,
    val address: String? = null,
    val error: String? = null
)
