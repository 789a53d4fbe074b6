package com.oblebex.rider.base.livedata

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData that does not replay: an observer added through observeActivity / observeFragment gets
 * only the values set after it was added. Null values are dropped unless the data was built with
 * allowNullValue. Fragments observe for the life of their view.
 */
open class UnPeekLiveData<T> : MutableLiveData<T>() {
    private var isAllowNullValue = false
    private var version = 0
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    fun observeActivity(activity: AppCompatActivity, observer: Observer<in T>) {
        observe(activity, wrap(observer))
    }

    fun observeFragment(fragment: Fragment, observer: Observer<in T>) {
        observe(fragment.viewLifecycleOwner, wrap(observer))
    }

    fun removeActivityObserver(activity: AppCompatActivity, observer: Observer<in T>) {
        wrappers.remove(observer)?.let { removeObserver(it) }
    }

    fun removeFragmentObserver(fragment: Fragment, observer: Observer<in T>) {
        wrappers.remove(observer)?.let { removeObserver(it) }
    }

    private fun wrap(observer: Observer<in T>): Observer<T> {
        val startVersion = version
        return Observer<T> { value -> if (version > startVersion) observer.onChanged(value) }
            .also { wrappers[observer] = it }
    }

    override fun setValue(value: T?) {
        if (value == null && !isAllowNullValue) return
        version++
        super.setValue(value)
    }

    class Builder<T> {
        private var isAllowNullValue = false

        fun setAllowNullValue(allowNullValue: Boolean) = apply { isAllowNullValue = allowNullValue }

        fun allowNullValue(allowNullValue: Boolean) = setAllowNullValue(allowNullValue)

        fun create(): UnPeekLiveData<T> = UnPeekLiveData<T>().also { it.isAllowNullValue = isAllowNullValue }

        fun build(): UnPeekLiveData<T> = create()
    }
}
