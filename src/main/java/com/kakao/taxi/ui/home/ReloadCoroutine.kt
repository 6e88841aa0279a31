package com.kakao.taxi.ui.home

/**
 * Only clears map overlays and fetches nothing itself.
 */
internal class ReloadCoroutine(private val fragment: ReservationEditFragment) {

    suspend operator fun invoke() {
        fragment.clearMapOverlays()
    }
}
