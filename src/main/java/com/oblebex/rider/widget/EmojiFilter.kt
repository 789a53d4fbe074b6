/*
 * An InputFilter that strips every match of emojiPattern from the inserted text and returns the
 * remainder, so matched characters never reach the field.
 */
package com.oblebex.rider.widget

import android.text.InputFilter
import android.text.Spanned

class EmojiFilter : InputFilter {

    private val emojiPattern = "(?:[\uD83C\uDF00-\uD83D\uDDFF]" +
    "|[\uD83E\uDD00-\uD83E\uDDFF]" +
    "|[\uD83D\uDE00-\uD83D\uDE4F]" +
    "|[\uD83D\uDE80-\uD83D\uDEFF]" +
    "|[\u2600-\u26FF]\uFE0F?" +
    "|[\u2700-\u27BF]\uFE0F?" +
    "|\u24C2\uFE0F?" +
    "|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}" +
    "|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?" +
    "|[#*0-9]\uFE0F?\u20E3" +
    "|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?" +
    "|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?" +
    "|[\u2934\u2935]\uFE0F?" +
    "|[\u3030\u303D]\uFE0F?" +
    "|[\u3297\u3299]\uFE0F?" +
    "|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?" +
    "|[\u203C\u2049]\uFE0F?" +
    "|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?" +
    "|[\u00A9\u00AE]\uFE0F?" +
    "|[\u2122\u2139]\uFE0F?" +
    "|\uD83C\uDC04\uFE0F?" +
    "|\uD83C\uDCCF\uFE0F?" +
    "|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)"
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // When source is null, the filter returns "" instead of the original text.
        var filterSrc:CharSequence=""
        source?.let {
            filterSrc = source
            // The pattern runs over the whole of source, not only the start..end slice.
            var res = emojiPattern.toRegex().findAll(source)
            val size = res.count()-1

            // Matches are removed from the last to the first so that earlier ranges keep their
            // indices; e.g. with matches at 2..3 and 5..6, removing 2..3 first would shift the
            // other match to 3..4.
            for(i in size downTo 0) {
                filterSrc = filterSrc.removeRange(res.elementAt(i).range)
            }
            println("hytest filter " +source+"->"+filterSrc)
        }
        return  filterSrc
    }
}
