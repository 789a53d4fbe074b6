/*
 * Resolves CreationExtras in a fixed order. First comes the optional producer's non-null result,
 * then the lazily resolved owner's default extras. When the owner has no default factory, the
 * result is CreationExtras.Empty.
 */
package com.oblebex.rider.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class ExtrasSupplier(public val extrasProducer: (() -> CreationExtras)?,
    public val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
   override fun invoke(): CreationExtras {
      if (this.extrasProducer != null) {
         val produced: CreationExtras? = this.extrasProducer.invoke();
         if (produced != null) {
            return produced;
         }
      }

      val extras: CreationExtras;
      // Reading value first here may create the owner, but only after the producer gave nothing.
      val owner: ViewModelStoreOwner = this.ownerDelegate.value;
      // Non-default owners fall through to Empty.
      if (owner is HasDefaultViewModelProviderFactory) {
         extras = owner.defaultViewModelCreationExtras;
      } else {
         extras = CreationExtras.Empty;
      }

      return extras;
   }
}
