/*
 * Rx click consumer for resuming a ride from pause: when its shared flag is true, it asks the
 * activity to request the smart lock open, logs the click and ignores further clicks for two
 * seconds.
 */
package com.kakao.bike.presentation.screen.riding

import androidx.lifecycle.lifecycleScope
import app.feature.bike.presentation.tracking.EventTracker
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResumeRidingConsumer<T>(private val activity: RidingActivity, private val ref: Ref.BooleanRef) : Consumer<Unit> {

    override fun accept(unit: Unit) {
        // A false flag means a click came within the last two seconds and is ignored; clearing it
        // first keeps the open request from being sent twice.
        if (ref.element) {
            ref.element = false
            activity.requestSmartLockOpenToService()
            EventTracker.ridingClickedRidingInPause()
            // Ignore repeated clicks for two seconds
            activity.lifecycleScope.launch {
                delay(2000L)
                // The 2000 ms wait runs in the activity's lifecycleScope, so if that scope ends
                // first the flag is never set back to true.
                ref.element = true
            }
        }
    }
}
