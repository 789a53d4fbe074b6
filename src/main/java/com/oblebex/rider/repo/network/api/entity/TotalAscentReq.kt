/*
 * Wraps a single polylines JSON string as the whole body of a total-ascent request.
 */
package com.oblebex.rider.repo.network.api.entity

data class TotalAscentReq(val polylinesJson: String)
