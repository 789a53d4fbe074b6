/*
 * Implements the inflater-signature function type so callers can pass it as a binding factory. It
 * inflates ItemRecordParamBinding through inflateBinding and passes the container and attach flag
 * through unchanged.
 */
package com.oblebex.rider.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.oblebex.rider.databinding.ItemRecordParamBinding
import com.oblebex.rider.extensions.inflateBinding

object RecordDetailShareActivityItemBinding1 : (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding{
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ViewBinding {
        return inflateBinding(inflater,ItemRecordParamBinding::class.java,container,attachToParent)
    }
}
