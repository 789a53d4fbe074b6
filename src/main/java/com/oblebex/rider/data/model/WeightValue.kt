/*
 * Holds an optional body weight and converts it between unit systems, returning itself when it is
 * already in the target system.
 */
package com.oblebex.rider.data.model

data class WeightValue(
    val value: Float?,
    val unit: BodyWeightUnit = BodyWeightUnit.Kilogram,
) {
    fun transform(targetUnit: UnitSystem): WeightValue {
        if (this.unit.unitSystem == targetUnit) {
            return this
        }

        return when (targetUnit) {
            // Example: 154 lbs divided by 2.2046 gives about 69.9 kg.
            UnitSystem.METRIC -> WeightValue(this.value?.div(2.2046F), BodyWeightUnit.Kilogram) // lbs -> kg
            UnitSystem.IMPERIAL -> WeightValue(this.value?.times(2.2046F), BodyWeightUnit.Pounds) // kg -> lbs
        }
    }
}
