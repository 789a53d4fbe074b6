/*
 * Returns the same captured fragment on every call.
 */
package com.oblebex.rider.ui.fragment

import androidx.fragment.app.Fragment

public class FragmentProvider(public val fragment: Fragment) : () -> Fragment {
   override fun invoke(): Fragment {
      return this.fragment;
   }
}
