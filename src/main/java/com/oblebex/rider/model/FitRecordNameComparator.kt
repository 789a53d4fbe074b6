/*
 * Orders FIT records by the name text before the first dot, largest first; both records must be
 * non-null or it throws.
 */
package com.oblebex.rider.model

import com.oblebex.rider.entity.FITRecord
import kotlin.comparisons.compareValues

class FitRecordNameComparator<T : Comparable<T>?> : Comparator<FITRecord?> {
    override fun compare(o1: FITRecord?, o2: FITRecord?): Int {
        val timeStr1 = o1!!.name.split(".")[0];
        val timeStr2 = o2!!.name.split(".")[0];

        return compareValues(timeStr2, timeStr1);
    }
}
