/*
 * Wraps a single EmptyType value, fixed at construction.
 */
package com.oblebex.rider.entity

class EmptyRoadBook constructor(
    val emptyType: EmptyType
)
