package com.kakao.wheel.presentation.fragment

/**
 * Suspending submit of the stop-over accept dialog: adds the way point through [addWayPoint].
 */
internal class SuspendSubmitAction(private val fragment: PostDispatchFragment) : suspend () -> Unit {
    override suspend fun invoke() {
        addWayPoint(fragment)
    }
}
