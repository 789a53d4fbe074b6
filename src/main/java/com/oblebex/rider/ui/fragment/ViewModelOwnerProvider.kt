/*
 * Forwards to ownerProducer on every invoke, without caching the owner it returns.
 */
package com.oblebex.rider.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelOwnerProvider(public val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
   override fun invoke(): ViewModelStoreOwner {
      return this.ownerProducer();
   }
}
