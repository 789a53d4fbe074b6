/*
 * Maps sex code 1 to MALE, 2 to FEMALE, and any other code to null.
 */
@file:JvmName("GenderKt")

package com.oblebex.rider.data.model

fun Gender.Companion.sexOf(sex: Int): Gender? {
    return when (sex) {
        1 -> Gender.MALE
        2 -> Gender.FEMALE
        else -> null
    }
}
