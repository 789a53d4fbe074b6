/*
 * Holds a named section whose selected flag defaults to false and can change.
 */
package com.oblebex.rider.entity

data class SectionItem(
    val name: String,
    var isSelected: Boolean = false
)
