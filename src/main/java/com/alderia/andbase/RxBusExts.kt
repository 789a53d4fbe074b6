/*
 * Implements an in-process event bus on a shared map from tags to lists of PublishSubjects.
 * register adds a fresh subject under a tag, onEvent subscribes to it with delivery on the main
 * thread, and post or postDelay push content to every subject under that tag that has observers.
 * Overloads without a tag use the content's runtime class, and registerEvent removes its subject
 * when the lifecycle is destroyed.
 */
package com.alderia.andbase

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.oblebex.rider.utils.LogHelper
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

// Subjects registered under each event tag.
private val subjectMapper = ConcurrentHashMap<Any, ArrayList<PublishSubject<Any>>>()

@JvmName("postEvent")
fun Any.post() {
    post(this)
}

/**
 * The runtime class is the tag, so a subscriber must register that exact KClass, not a supertype.
 */
fun post(content: Any) {
    post(content::class, content)
}

fun postDelay(content: Any, delay: Long): Disposable? {
    return postDelay(content, delay, TimeUnit.MILLISECONDS)
}

fun postDelay(content: Any, delay: Long, unit: TimeUnit): Disposable? {
    return postDelay(content::class, content, delay, unit)
}

fun <T> onEvent(
    tag: Any,
    onNext: (T) -> Unit
): Disposable {
    return onEvent(register<T>(tag), onNext, { it.printStackTrace() })
}

fun <T> onEvent(
    tag: Any,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
): Disposable {
    return onEvent(register<T>(tag), onNext, onError)
}

fun <T> onEvent(
    observable: Observable<T>,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
): Disposable {
    // The returned Disposable is the only way to end this subscription, since unregistering a tag
    // only stops further posts.
    return observable.observeOnUI().subscribe({ onNext(it) }, { onError(it) })
}


fun <T> Observable<T>.observeOnUI(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

/** Runs the Single on the io scheduler and delivers its result on the main thread. */
fun <T> Single<T>.applyUI(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun unregister(tag: Any) {
    if (subjectMapper.containsKey(tag)) {
        // Drops every subject under the tag at once.
        subjectMapper.remove(tag)
    }
}

fun unregister(tag: Any, observable: Observable<*>): Unit? {
    return subjectMapper[tag]?.run {
        // The observable passed must be the one register returned for this tag, or nothing is
        // removed.
        remove(observable)
        if (isEmpty()) {
            subjectMapper.remove(tag)
        }
    }
}

fun post(tag: Any, content: Any) {
    postDelay(tag, content, 0)
}

fun postDelay(tag: Any, content: Any, delay: Long): Disposable? {
    return postDelay(tag, content, delay, TimeUnit.MILLISECONDS)
}

fun postDelay(tag: Any, content: Any, delay: Long, unit: TimeUnit): Disposable? {
    // A zero delay emits at once on the caller's thread, while any other delay emits later on the
    // main thread and returns a Disposable that can cancel that post.
    return if (delay == 0L) {
        // Subjects with no observers are skipped, and a tag with no entry drops the content.
        subjectMapper[tag]?.filter { it.hasObservers() }?.forEach { it.onNext(content) }
        null
    } else
        Flowable.timer(delay, unit, AndroidSchedulers.mainThread()).subscribe {
            subjectMapper[tag]?.filter { it.hasObservers() }?.forEach { it.onNext(content) }
        }
}

fun <T> register(tag: Any): Observable<T> {
    val subjectList = subjectMapper[tag] ?: ArrayList<PublishSubject<Any>>().also {
        subjectMapper[tag] = it
    }
    @Suppress("UNCHECKED_CAST")
    return PublishSubject.create<T>().also { subjectList.add(it as PublishSubject<Any>) }
}

fun <T : Any> LifecycleOwner.registerEvent(
    tag: KClass<T>,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit = { it.printStackTrace() }
) {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    val observable = register<T>(tag)
    onEvent(observable, onNext, onError)
    // For a Fragment, cleanup follows the view's lifecycle, and viewLifecycleOwner throws if the
    // Fragment has no view.
    val lifecycle = if (this is Fragment) viewLifecycleOwner.lifecycle else this.lifecycle
    LogHelper.logd("RxBusExts", "registerEvent $this $tag")
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // Once the subject leaves the map, post can no longer reach this onNext.
            unregister(tag, observable)
            LogHelper.logd("RxBusExts", "unregisterEvent $this $tag")
        }
    })
}
