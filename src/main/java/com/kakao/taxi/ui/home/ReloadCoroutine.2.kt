package com.kakao.taxi.ui.home

class ReloadCoroutine(private val fragment: SearchFragment) {
    /**
     * This never suspends; it only clears the fragment's map overlays.
     */
    suspend fun execute() {
        fragment.clearMapOverlays()
    }
}
