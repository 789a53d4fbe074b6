/*
 * Builds an Rx transformer that runs upstream on the io scheduler and delivers on the Android main
 * thread, binding it to the DESTROY event when given an RxAppCompatActivity.
 */
package com.oblebex.rider.repo.network

import android.app.Activity
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxLifecycleExtension {
    companion object {
        @JvmStatic
        fun <T> simpleCompose(activity: Activity?): ObservableTransformer<T, T> =
            ObservableTransformer { upstream: Observable<T> ->
                if (activity is RxAppCompatActivity) {
                    // Checked once when the transformer is applied: offline, upstream is never
                    // subscribed and the caller gets CustomException code 10000.
                    if (NetworkUtils.hasInternetConnection()) {
                        upstream.compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    } else {
                        Observable.error<T>(CustomException("10000", ERROR_MSG_NO_NETWORK))
                    }
                } else {
                    // A null or non-RxAppCompatActivity gets no lifecycle binding and no
                    // connectivity check.
                    upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
            }
    }
}
