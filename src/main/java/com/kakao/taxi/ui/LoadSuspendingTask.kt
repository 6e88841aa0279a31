/*
 * Suspend lambda that ignores its coroutine scope and only asks the activity to show the
 * current-location wave.
 */
package com.kakao.taxi.ui

import kotlinx.coroutines.CoroutineScope

internal class LoadSuspendingTask(
    private val activity: WaitingActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showCurrentLocationWave()
    }
}
