/*
 * Formats weights and heights to one decimal place, showing "--" for a null value and appending
 * the unit symbol with no space.
 */
@file:JvmName("UnitValueKt")

package com.oblebex.rider.data.model

import java.util.Locale

private const val DEFAULT_VALUE = "--"

fun WeightValue.getFormatWeight(): String {
    return this.value?.formatWeightValue() ?: DEFAULT_VALUE
}

fun WeightValue.getFormatWeightWithUnit(): String {
    return "${this.getFormatWeight()}${this.unit.symbol}"
}

fun HeightValue.getFormatHeight(): String {
    return this.value?.formatHeightValue() ?: DEFAULT_VALUE
}

fun HeightValue.getFormatHeightWithUnit(): String {
    return "${this.getFormatHeight()}${this.unit.symbol}"
}

/**
 * Locale.US keeps a dot as the decimal separator, so 72.46 becomes "72.5".
 */
fun Float.formatWeightValue(): String = String.format(Locale.US, "%.1f", this)
fun Float.formatHeightValue(): String = String.format(Locale.US, "%.1f", this)
