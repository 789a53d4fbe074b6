/*
 * Serializable page entry holding a page type, a mutable list of page ids, an id and a list
 * position.
 */
package com.oblebex.rider.entity.pageconfig

import java.io.Serializable
import java.util.UUID

data class WrappedPageGroupConfig @JvmOverloads constructor(
    val pageType: Int,
    val pageIds: MutableList<Int>,
    val id: Long = UUID.randomUUID().toString().hashCode().toLong(),
    var position: Int = 0,
) : Serializable
