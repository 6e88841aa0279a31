/*
 * Rx click consumer for shutting down during a pause, throttled by a shared boolean flag: while
 * the flag is true, a click calls the presenter's shutdown, logs it and locks the flag for two
 * seconds.
 */
package com.kakao.bike.presentation.screen.riding

import androidx.lifecycle.lifecycleScope
import app.feature.bike.presentation.tracking.EventTracker
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PauseShutdownConsumer<T>(private val activity: RidingActivity, private val ref: Ref.BooleanRef) : Consumer<Unit> {

    override fun accept(unit: Unit) {
        // Clicks arriving while the flag is false are dropped; clearing it before any work stops a
        // second click from also calling shutdown.
        if (ref.element) {
            ref.element = false
            activity.presenter.onShutdown()
            EventTracker.ridingClickedShutdownInPause()
            // Ignore repeated clicks for two seconds
            activity.lifecycleScope.launch {
                delay(2000L)
                // The reset runs in the activity's lifecycleScope, so if that scope is cancelled
                // before two seconds pass, the flag stays false.
                ref.element = true
            }
        }
    }
}
