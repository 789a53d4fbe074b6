/*
 * Reads colors, strings and drawables through the application-wide context held by
 * ContextProvider, so callers need no Context of their own. Two private tables turn the
 * identifiers power_z1 to power_z7, plain or with a _transparent suffix, into color resource ids.
 * The public getColor then resolves those ids. Values come from the application context, so no
 * activity theme applies.
 */
package com.oblebex.rider.extensions

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.lib_sdk_base.R

class ResUtil {
    companion object {
        /**
         * Uses the resources-only overload, so the color is read without a theme.
         */
        fun getColor(@ColorRes colorId: Int): Int {
            return ContextProvider.applicationContext.resources.getColor(colorId)
        }

        fun getString(@StringRes stringId: Int): String {
            return ContextProvider.applicationContext.resources.getString(stringId)
        }

        /**
         * The spread passes the arguments as separate format values, so they fill the string's
         * placeholders in order.
         */
        fun getString(@StringRes stringId: Int, vararg formatArgs : Any): String {
            return ContextProvider.applicationContext.resources.getString(stringId, *formatArgs)
        }

        /**
         * The name is first mapped to a resource id by the table below, then resolved like any
         * other color id.
         */
        fun getColor(colorIdentifier : String) : Int {
            return getColor(getColorIdByIdentifier(colorIdentifier))
        }

        @ColorRes
        private fun getColorIdByIdentifier(colorIdentifier : String) : Int {
            // Any identifier other than the seven listed falls back to power_z1. For example,
            // "power_z9" gives power_z1's color instead of an error.
            return when(colorIdentifier) {
                "power_z1" -> {
                    R.color.power_z1
                }
                "power_z2" -> {
                    R.color.power_z2
                }
                "power_z3" -> {
                    R.color.power_z3
                }
                "power_z4" -> {
                    R.color.power_z4
                }
                "power_z5" -> {
                    R.color.power_z5
                }
                "power_z6" -> {
                    R.color.power_z6
                }
                "power_z7" -> {
                    R.color.power_z7
                }
                else -> {
                    R.color.power_z1
                }
            }
        }



        @ColorRes
        private fun getTransparentColorIdByIdentifier(colorIdentifier : String) : Int {
            // Keys need the _transparent suffix. A plain "power_z3" reaches the else branch and
            // gives power_z1_transparent.
            return when(colorIdentifier) {
                "power_z1_transparent" -> {
                    R.color.power_z1_transparent
                }
                "power_z2_transparent" -> {
                    R.color.power_z2_transparent
                }
                "power_z3_transparent" -> {
                    R.color.power_z3_transparent
                }
                "power_z4_transparent" -> {
                    R.color.power_z4_transparent
                }
                "power_z5_transparent" -> {
                    R.color.power_z5_transparent
                }
                "power_z6_transparent" -> {
                    R.color.power_z6_transparent
                }
                "power_z7_transparent" -> {
                    R.color.power_z7_transparent
                }

                else -> {
                    R.color.power_z1_transparent
                }
            }
        }

        fun getTransparentColor(colorIdentifier : String) : Int {
            return getColor(getTransparentColorIdByIdentifier(colorIdentifier))
        }


        /**
         * Loaded from application resources without a theme, like the colors above.
         */
        fun getDrawable(@DrawableRes colorId: Int) : Drawable {
            return ContextProvider.applicationContext.resources.getDrawable(colorId)
        }


    }
}
