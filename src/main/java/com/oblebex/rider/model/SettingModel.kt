/*
 * Turns a Gson-deserialized settings payload of integer flags and raw numbers into typed values
 * for the app. The raw fields stay private, and each public property recomputes its value on every
 * read. The unit system decoded from _unitType drives most of the others: startStopState and
 * segCircleState scale stored metric values when imperial is chosen, and weightValue and
 * heightValue hand kilograms and centimetres to transform with that system. A zero weight, height,
 * FTP or max heart rate reads as unset and becomes null.
 */
package com.oblebex.rider.model

import com.oblebex.rider.data.model.BodyWeightUnit
import com.oblebex.rider.data.model.Gender
import com.oblebex.rider.data.model.HeightUnit
import com.oblebex.rider.data.model.HeightValue
import com.oblebex.rider.data.model.SpeedUnit
import com.oblebex.rider.data.model.UnitSystem
import com.oblebex.rider.data.model.WeightValue
import com.oblebex.rider.data.model.YearMonthDay
import com.oblebex.rider.data.model.sexOf
import com.google.gson.annotations.SerializedName

data class SettingModel(
  @SerializedName("user_sex") private val sex: Int,
  @SerializedName("user_birth") private val birth: String,
  @SerializedName("user_height") private val userHeight: Float,
  @SerializedName("user_weight") private val userWeight: Float,

  @SerializedName("ftp") private val userFtp: Int,
  @SerializedName("max_heart_rate") private val userBpm: Int,

  @SerializedName("spild_time_sw_flag") private val segmentationCircleSwitch: Int,
  @SerializedName("time_or_distance_flag") private val segmentationCircleType: Int,
  @SerializedName("distance_value") private val segmentationCircleDistance: Float,
  @SerializedName("time_value") private val segmentationCircleTime: Float,

  @SerializedName("unit_type") private val _unitType: Int,

  @SerializedName("auto_pause_flag") private val startStopSwitch: Int,
  @SerializedName("auto_pause_speed") private val startStopSpeed: Float,

  @SerializedName("auto_shutdown_flag") private val autoShutdownFlag: Int
) {

  /**
   * Only flag value 1 means on; 0 or any other integer reads as off.
   */
  val autoShutdown: Boolean
    get() = autoShutdownFlag == 1


  /**
   * Only 1 selects metric; 0 and every other value fall through to imperial.
   */
  val unitType: UnitSystem
    get() = if (_unitType == 1) UnitSystem.METRIC
    else UnitSystem.IMPERIAL


  val startStopState: StartStopState
    get() = when {
      // A switch value of 0, or any value other than 0 or 1, yields Off.
      startStopSwitch == 0 -> StartStopState.Off
      startStopSwitch == 1 -> when (unitType) {
        UnitSystem.METRIC -> StartStopState.On(startStopSpeed, SpeedUnit.KILOMETER_PER_HOURS)
        // The stored speed is in km/h and is scaled for imperial, so 20 becomes about 12.43 mph.
        UnitSystem.IMPERIAL -> StartStopState.On(startStopSpeed * 0.621371F, SpeedUnit.MILE_PER_HOURS)
      }
      else -> StartStopState.Off
    }


  val segCircleState: SegCircleState
    get() {
      // Type 0 means distance and type 1 means time; any other type also falls through to Off.
      if (segmentationCircleSwitch == 0) return SegCircleState.Off

      if (segmentationCircleType == 0) {
        return when (unitType) {
          UnitSystem.METRIC -> SegCircleState.Distance(segmentationCircleDistance, unitType)
          // An imperial distance is scaled by the same factor, so 10 becomes 6.21371, and it is
          // tagged with the unit system rather than a unit.
          UnitSystem.IMPERIAL -> SegCircleState.Distance(segmentationCircleDistance * 0.621371F, unitType)
        }
      }

      if (segmentationCircleType == 1) {
        // Time needs no unit conversion, so it passes through unchanged.
        return SegCircleState.Time(segmentationCircleTime)
      }

      return SegCircleState.Off
    }


  val gender: Gender?
    get() = Gender.sexOf(sex)

  val birthDate: YearMonthDay?
    get() = YearMonthDay(birth)

  /**
   * A weight of zero means unset and becomes null, and that null is passed on into weightValue.
   */
  val weight: Float?
    get() = if (userWeight == 0f) null else userWeight

  val height: Float?
    get() = if (userHeight == 0f) null else userHeight

  /**
   * The stored weight is in kilograms; transform converts it to the current unit system.
   */
  val weightValue: WeightValue
    get() = WeightValue(weight, BodyWeightUnit.Kilogram).transform(unitType)

  val heightValue: HeightValue
    get() = HeightValue(height, HeightUnit.Centimeter).transform(unitType)

  val ftp: Int?
    get() = if (userFtp == 0) null else userFtp

  val bpm: Int?
    get() = if (userBpm == 0) null else userBpm
}
