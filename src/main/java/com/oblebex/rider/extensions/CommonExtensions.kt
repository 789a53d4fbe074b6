/*
 * Obtains ViewModels scoped to a fragment, its activity or the application, always through
 * NewInstanceFactory, which needs a no-argument constructor. The scope comes from the
 * ViewModelStoreOwner given to ViewModelProvider, so asking again for the same class within one
 * owner returns the same instance. It also attaches item click or long-click listeners to a
 * RecyclerView.
 */
package com.oblebex.rider.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.base.ContextProvider

/**
 * The hosting activity is the owner, so all fragments of that activity share the instance;
 * requireActivity throws if the fragment is not attached.
 */
fun <T : ViewModel> Fragment.obtainActivityScopeViewModel(modelClass: Class<T>): T {
    return ViewModelProvider(
        requireActivity(),
        NewInstanceFactory()
    ).get(modelClass)
}

/**
 * Returns null when the fragment has no activity, and throws when the application is not a
 * ViewModelStoreOwner.
 */
fun <T : ViewModel> Fragment.obtainApplicationScopeViewModel(modelClass: Class<T>): T? {
    val application = this.activity?.application
    return if (application != null) {
        if (application !is ViewModelStoreOwner) {
            throw RuntimeException("your Application must extends ViewModelStoreOwner to use ApplicationViewModelStore when invoke this method")
        } else {
            ViewModelProvider(application, NewInstanceFactory()).get(modelClass)
        }
    } else {
        null
    }
}

fun <T : ViewModel> AppCompatActivity.obtainActivityScopeViewModel(modelClass: Class<T>): T {
    return ViewModelProvider(this, NewInstanceFactory()).get(modelClass)
}

/**
 * Follows the same rules as the fragment version, returning null while the application is unset.
 */
fun <T : ViewModel> AppCompatActivity.obtainApplicationScopeViewModel(modelClass: Class<T>): T? {
    val application = application
    return if (application != null) {
        if (application !is ViewModelStoreOwner) {
            throw RuntimeException("your Application must extends ViewModelStoreOwner to use ApplicationViewModelStore when invoke this method")
        } else {
            ViewModelProvider(application, NewInstanceFactory()).get(modelClass)
        }
    } else {
        null
    }
}

/**
 * Any owner that is not a Fragment is cast to AppCompatActivity, so other types throw
 * ClassCastException.
 */
fun <T : ViewModel> obtainApplicationScopeViewModel(owner: Any, modelClass: Class<T>): T? =
    if (owner is Fragment) owner.obtainApplicationScopeViewModel(modelClass) else (owner as AppCompatActivity).obtainApplicationScopeViewModel(modelClass)

/**
 * The instance lives in this fragment's own store and is cleared along with it.
 */
fun <T : ViewModel> Fragment.obtainFragmentScopeViewModel(modelClass: Class<T>): T {
    return ViewModelProvider(this, NewInstanceFactory()).get(modelClass)
}

/**
 * Uses the application context rather than the view's. Each call adds another touch listener
 * instead of replacing the old one, and the listener is returned so it can be removed later.
 */
fun RecyclerView.setOnItemClickListener(itemClickListener: RecyclerViewItemClickListener.OnItemClickListener): RecyclerViewItemClickListener {
    return RecyclerViewItemClickListener(
        ContextProvider.getApplicationContext(),
        this,
        itemClickListener,
        null
    ).also {
        addOnItemTouchListener(it)
    }
}

/**
 * Long-click counterpart, which passes null for the click listener.
 */
fun RecyclerView.setOnItemLongClickListener(itemLongClickListener: RecyclerViewItemClickListener.OnItemLongClickListener): RecyclerViewItemClickListener {
    return RecyclerViewItemClickListener(
        ContextProvider.getApplicationContext(),
        this,
        null,
        itemLongClickListener
    ).also {
        addOnItemTouchListener(it)
    }
}
