/*
 * Stand-in for the ad SDK's lifecycle binder (com.kakao.adfit.common.lifecycle.LifecycleBinder),
 * outside code that no registry serves; only the member the SDK sources in the tree call. It
 * passes each event of the lifecycle to the listener.
 */
package com.kakao.adfit.common.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.kakao.adfit.util.Disposable
import com.kakao.adfit.util.LifecycleListener

object LifecycleBinder {

    @JvmStatic
    fun bind(lifecycle: Lifecycle, listener: LifecycleListener<Lifecycle.Event>): LifecycleEventObserver {
        val observer = LifecycleEventObserver { _, event -> listener.onEvent(event) }
        lifecycle.addObserver(observer)
        return observer
    }

    /** Binds the listener to the lifecycle; disposing it removes the listener. */
    @JvmStatic
    fun observe(lifecycle: Lifecycle, listener: LifecycleListener<Lifecycle.Event>): Disposable {
        val observer = bind(lifecycle, listener)
        return Disposable { lifecycle.removeObserver(observer) }
    }
}

/** Binds the listener to this lifecycle; disposing the result removes it. */
fun Lifecycle.bindOn(listener: LifecycleListener<Lifecycle.Event>): Disposable = LifecycleBinder.observe(this, listener)
