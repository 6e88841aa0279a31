package com.kakao.wheel.presentation.fragment

import com.kakao.t.library.searchhistory.SearchHistoryData
import keyboard.KeyboardUtils

internal class GoToSearchMapFromHistory(
    private val fragment: SearchFragment,
    private val data: SearchHistoryData,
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
        // Destructures location by component order: first lat, then lng.
        val (lat, lng) = data.location
        fragment.callStatusViewModel().goToSearchMapStatus(lat, lng, fragment.searchTarget, true, fromWayStop)
    }
}
