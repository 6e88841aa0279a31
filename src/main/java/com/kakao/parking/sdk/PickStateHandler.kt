/*
 * Passes each posted PickState to every registered callback in registration order, and drops a
 * callback once its LifecycleOwner is destroyed.
 */
package com.kakao.parking.sdk

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.kakao.parking.data.model.PickState

class PickStateHandler {

    private val callbacks = mutableListOf<(PickState) -> Unit>()

    fun post(state: PickState) {
        callbacks.forEach { it(state) }
    }

    fun register(owner: LifecycleOwner, block: (PickState) -> Unit) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Removes only the first matching entry, so a block registered twice is removed
                // once per destroyed registration.
                callbacks.remove(block)
            }
        })
        callbacks.add(block)
    }

}
