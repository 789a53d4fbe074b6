/*
 * Groups score entries under the year they belong to.
 */
package com.oblebex.rider.entity

data class ScoreDataSet(
    val year: Int,
    val dataList: MutableList<ScoreData>
)
