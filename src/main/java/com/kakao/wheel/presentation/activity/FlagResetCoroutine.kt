package com.kakao.wheel.presentation.activity

import kotlinx.coroutines.CoroutineScope

class FlagResetCoroutine(
    private val activity: WheelHomeActivity
) : suspend (CoroutineScope) -> Unit {
    // Clears the pending-resume flag if set, otherwise the background flag.
    override suspend fun invoke(scope: CoroutineScope) {
        // When both flags are set, only isFirstResume is cleared; wasInBackground waits for a
        // later call.
        if (activity.isFirstResume) {
            activity.isFirstResume = false
        } else if (activity.wasInBackground) {
            activity.wasInBackground = false
        }
    }
}
