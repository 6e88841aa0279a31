/*
 * Moves the search status to the map search step at a favourite place's coordinates, first
 * removing the way-stop fragment and hiding the soft keyboard.
 */
package com.kakao.wheel.presentation.fragment

import app.favorite2.FavoritePlace
import app.keyboard.hideIme

internal class GoToSearchMapFromLocation(
    private val fragment: SearchFragment,
    private val favorite: FavoritePlace,
) {

    fun invoke() {
        val isSearchFromWayStop = fragment.statusViewModel.isSearchFromWayStop.value
        // A way-stop flag that holds no value yet counts as false, not as a search from a way
        // stop.
        val fromWayStop = if (isSearchFromWayStop == null) {
            false
        } else {
            isSearchFromWayStop
        }
        fragment.removeWayStopFragment()
        this.fragment.binding.root.hideIme()
        fragment.statusViewModel.goToSearchMapStatus(favorite.location.lat, favorite.location.lng, fragment.where, true, fromWayStop)
    }
}
