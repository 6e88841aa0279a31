/*
 * Wraps a push callback as a function that logs the owning lifecycle, then reposts each event to
 * the delegate's main-thread handler before invoking the callback.
 */
package com.kakao.parking.push

import androidx.lifecycle.LifecycleOwner
import model.PushEvent
import timber.log.Timber

internal class CallbackDispatcher(
    private val owner: LifecycleOwner,
    private val delegate: PushDelegate,
    private val callback: (PushEvent) -> Unit,
) : (PushEvent) -> Unit {

    override fun invoke(event: PushEvent) {
        Timber.i("callback from $owner")
        delegate.mainHandler.post {
            callback.invoke(event)
        }
    }
}
