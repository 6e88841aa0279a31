package com.kakao.wheel.presentation.fragment

import favorite.FavoriteItem
import keyboard.KeyboardUtils

internal class GoToSearchMapFromLocation(
    private val fragment: SearchFragment,
    private val favorite: FavoriteItem,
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
        fragment.callStatusViewModel().goToSearchMapStatus(favorite.location.lat, favorite.location.lng, fragment.searchTarget, true, fromWayStop)
    }
}
