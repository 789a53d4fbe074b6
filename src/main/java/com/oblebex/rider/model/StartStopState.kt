/*
 * Models the auto-pause setting as Off or On with a speed, and switchOn is true only for On.
 */
package com.oblebex.rider.model

import com.oblebex.rider.data.model.SpeedUnit

sealed interface StartStopState {
  val switchOn: Boolean
    get() = this is On

  val speed: Float?
  val unit: SpeedUnit

  data object Off : StartStopState {
    override val speed: Float? = null
    /**
     * Off has no speed but still reports km/h as its unit.
     */
    override val unit: SpeedUnit = SpeedUnit.KILOMETER_PER_HOURS
  }

  class On(override val speed: Float, override val unit: SpeedUnit) :
    StartStopState
}
