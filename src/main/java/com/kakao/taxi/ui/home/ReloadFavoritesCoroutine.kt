package com.kakao.taxi.ui.home

/**
 * When invoked, it only clears the fragment's map overlays and loads nothing.
 */
internal class ReloadFavoritesCoroutine(private val fragment: ReservationEditFragment) {

    suspend operator fun invoke() {
        fragment.clearMapOverlays()
    }
}
