/*
 * Metric or imperial, each with the string resource for its label.
 */
package com.oblebex.rider.data.model

import androidx.annotation.StringRes
import com.oblebex.rider.R

enum class UnitSystem(@StringRes val labelRes: Int) {
    METRIC(R.string.metric),
    IMPERIAL(R.string.imperial)
}
