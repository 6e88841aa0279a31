package com.kakao.taxi.ui.home

/**
 * Only clears map overlays and fetches nothing itself (on the reservation edit screen or, in the
 * search screen's form, on the search screen).
 */
internal class ReloadCoroutine private constructor(private val clearOverlays: suspend () -> Unit) {

    constructor(fragment: ReservationEditFragment) : this({ fragment.clearMapOverlays() })

    constructor(fragment: SearchFragment) : this({ fragment.clearMapOverlays() })

    suspend operator fun invoke() {
        clearOverlays()
    }

    suspend fun execute() {
        clearOverlays()
    }
}
