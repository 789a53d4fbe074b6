/*
 * Picks the ViewModelProvider.Factory for view-model creation. The lazily resolved owner's default
 * factory is preferred. If the owner lacks one or it is null, the fragment's own default factory
 * is returned.
 */
package com.oblebex.rider.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class FactoryProvider(public val fragment: Fragment,
    public val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
   override fun invoke(): ViewModelProvider.Factory {
      // The first read of value initializes the lazy owner.
      val owner: ViewModelStoreOwner = this.ownerDelegate.value;
      if (owner is HasDefaultViewModelProviderFactory) {
         val ownerFactory: ViewModelProvider.Factory? = owner.defaultViewModelProviderFactory;
         if (ownerFactory != null) {
            return ownerFactory;
         }
      }

      // This is the fallback when the owner gives no usable factory.
      val fragmentFactory: ViewModelProvider.Factory = this.fragment.defaultViewModelProviderFactory;
      return fragmentFactory;
   }
}
