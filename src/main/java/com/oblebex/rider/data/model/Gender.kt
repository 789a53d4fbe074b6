/*
 * Two gender values; the empty companion lets extensions such as sexOf attach to it.
 */
package com.oblebex.rider.data.model

enum class Gender {
    MALE,
    FEMALE;

    companion object
}
