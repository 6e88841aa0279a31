/*
 * Suspend-invokable wrapper that clears the fragment's map overlays inside a coroutine scope.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope

internal class ReservationLoadCoroutine(private val fragment: ReservationEditFragment) {
    suspend operator fun CoroutineScope.invoke() {
        fragment.clearMapOverlays()
    }
}
