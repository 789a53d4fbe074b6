/*
 * Holds an optional height and converts it between unit systems; a null value stays null.
 */
package com.oblebex.rider.data.model

data class HeightValue(
    val value: Float?,
    val unit: HeightUnit = HeightUnit.Centimeter,

    ) {
    fun transform(targetUnit: UnitSystem): HeightValue {
        if (this.unit.unitSystem == targetUnit) {
            return this
        }

        return when (targetUnit) {
            // Example: 70 in divided by 0.3937 gives about 177.8 cm.
            UnitSystem.METRIC -> HeightValue(this.value?.div(0.3937F), HeightUnit.Centimeter) // cm
            UnitSystem.IMPERIAL -> HeightValue(this.value?.times(0.3937F), HeightUnit.Inch)   // in
        }
    }
}
