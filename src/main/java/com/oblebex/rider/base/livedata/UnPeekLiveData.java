package com.oblebex.rider.base.livedata;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;

/**
 * LiveData that does not replay: an observer added through observeActivity / observeFragment gets
 * only the values set after it was added. Null values are dropped unless the data was built with
 * allowNullValue. Fragments observe for the life of their view. Java, so that observers written as
 * Kotlin lambdas take the value as a platform type and may be handed the allowed null.
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private boolean isAllowNullValue = false;
    private int version = 0;
    private final HashMap<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    public void observeActivity(AppCompatActivity activity, Observer<? super T> observer) {
        observe(activity, wrap(observer));
    }

    public void observeFragment(Fragment fragment, Observer<? super T> observer) {
        observe(fragment.getViewLifecycleOwner(), wrap(observer));
    }

    public void removeActivityObserver(AppCompatActivity activity, Observer<? super T> observer) {
        Observer<T> w = wrappers.remove(observer);
        if (w != null) removeObserver(w);
    }

    public void removeFragmentObserver(Fragment fragment, Observer<? super T> observer) {
        Observer<T> w = wrappers.remove(observer);
        if (w != null) removeObserver(w);
    }

    /** Drops the wrapper too, also when the observer's lifecycle ends and LiveData removes it. */
    @Override
    public void removeObserver(Observer<? super T> observer) {
        super.removeObserver(observer);
        wrappers.values().remove(observer);
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        int startVersion = version;
        Observer<T> w = value -> {
            if (version > startVersion) observer.onChanged(value);
        };
        wrappers.put(observer, w);
        return w;
    }

    @Override
    public void setValue(T value) {
        if (value == null && !isAllowNullValue) return;
        version++;
        super.setValue(value);
    }

    public static class Builder<T> {
        private boolean isAllowNullValue = false;

        public Builder<T> setAllowNullValue(boolean allowNullValue) {
            isAllowNullValue = allowNullValue;
            return this;
        }

        public Builder<T> allowNullValue(boolean allowNullValue) {
            return setAllowNullValue(allowNullValue);
        }

        public UnPeekLiveData<T> create() {
            UnPeekLiveData<T> d = new UnPeekLiveData<>();
            d.isAllowNullValue = isAllowNullValue;
            return d;
        }

        public UnPeekLiveData<T> build() {
            return create();
        }
    }
}
