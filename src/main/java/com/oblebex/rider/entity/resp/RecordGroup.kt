/*
 * Bundles one Int year with its list of ScoreRecord efforts.
 */
package com.oblebex.rider.entity.resp

data class RecordGroup(
    val year: Int,
    val efforts: List<ScoreRecord>
)
