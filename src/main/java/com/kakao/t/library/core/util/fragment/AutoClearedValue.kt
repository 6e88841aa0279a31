/*
 * Keeps a fragment-held value only while the fragment's view exists. On creation it adds, on the
 * main thread, an observer that follows the view lifecycle owner LiveData between fragment
 * onCreate and onDestroy. Each new view lifecycle gets its own observer that nulls the stored
 * value when that view is destroyed.
 */
package com.kakao.t.library.core.util.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.util.runOnMainThread
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var _value: T? = null

    init {
        // Lifecycle observers are added on the main thread, which androidx LifecycleRegistry
        // requires.
        runOnMainThread {
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerLiveDataObserver)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerLiveDataObserver)
                }

                val viewLifecycleOwnerLiveDataObserver = Observer<LifecycleOwner?> {
                    // A null owner means no view exists, so there is no view lifecycle to observe.
                    if (it == null) {
                        return@Observer
                    }
                    it.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            _value = null
                        }
                    })
                }
            })
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Throws if no value has been set yet or if it was cleared with the last view and not set
        // again.
        return _value
            ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        _value = value
    }
}
