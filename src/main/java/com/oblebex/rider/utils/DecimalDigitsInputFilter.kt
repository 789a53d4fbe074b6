/*
 * Accepts an edit only when the text it would produce is digits with an optional dot followed by
 * at most maxDecimalPlaces digits.
 */
package com.oblebex.rider.utils

import android.text.InputFilter
import android.text.Spanned

class DecimalDigitsInputFilter(private val maxDecimalPlaces: Int) : InputFilter {
    private val decimalPattern = Regex("^[0-9]*+(\\.[0-9]{0,$maxDecimalPlaces})?$")
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Splices the insertion into the existing text; returning null keeps the edit and "" drops
        // it, so with 2 places "12.3" passes and "12.345" fails.
        val value =
            dest.toString().substring(0, dstart) + source.subSequence(start, end)
            .toString() + dest.toString().substring(dend)
        if (value.matches(decimalPattern)) {
            return null
        }
        return ""
    }
}
