package com.kakao.wheel.presentation.fragment

import keyboard.KeyboardUtils
import favorite.RecommendPlace

internal class GoToSearchMapFromTarget(
    private val fragment: SearchFragment,
    private val target: RecommendPlace,
) {

    fun invoke() {
        val isSearchFromWayStop = fragment.callStatusViewModel().isSearchFromWayStop().value
        // A null way-stop value counts as false.
        val fromWayStop = if (isSearchFromWayStop == null) {
            false
        } else {
            isSearchFromWayStop
        }
        // Map preparation and hiding the keyboard happen before the status switch to the map.
        fragment.prepareForMap()
        KeyboardUtils.hideIme(this.fragment.binding.root)
        fragment.callStatusViewModel().goToSearchMapStatus(target.location.lat, target.location.lng, fragment.searchTarget, true, fromWayStop)
    }
}
