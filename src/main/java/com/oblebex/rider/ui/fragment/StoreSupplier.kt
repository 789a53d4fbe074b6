/*
 * Returns the ViewModelStore of the lazily held owner. The owner is created on the first invoke
 * and then reused.
 */
package com.oblebex.rider.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class StoreSupplier(public val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
   override fun invoke(): ViewModelStore {
      val store: ViewModelStore = this.ownerDelegate.value.viewModelStore;
      return store;
   }
}
