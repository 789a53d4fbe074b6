/*
 * Collects RxJava subscriptions, registered by subclasses through the Disposable.add() extension,
 * in one CompositeDisposable and disposes them all when the view model is cleared.
 */
package com.oblebex.rider.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel(application: Application = ContextProvider.applicationContext as Application) :
    AndroidViewModel(application) {

    private val disposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * 管理RxJava CompositeDisposable 的添加使用
     */
    fun Disposable.add() {
        disposable.add(this)
    }

    override fun onCleared() {
        // After this, any later add() disposes its subscription at once.
        disposable.dispose()
        super.onCleared()
    }
}
