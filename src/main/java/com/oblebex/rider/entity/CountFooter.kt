/*
 * A ScoreListItem carrying only a count, so score lists can hold it.
 */
package com.oblebex.rider.entity

data class CountFooter(val count: Int) : ScoreListItem
