/*
 * Carries optional profile values for syncing, and every field defaults to null, so callers set
 * only the values they know.
 */
package com.oblebex.rider.model

import com.oblebex.rider.data.model.Gender
import com.oblebex.rider.data.model.YearMonthDay

data class SyncInfo(
  val gender: Gender? = null,
  val weight: Float? = null,
  val height: Float? = null,
  val birth: YearMonthDay? = null,
  val ftp: Int? = null,
  val mhr: Int? = null,
)
