/*
 * Moves the search status to the map search step at a history entry's coordinates, first removing
 * the way-stop fragment and hiding the soft keyboard.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.t.library.searchhistory.SearchHistoryData
import app.keyboard.hideIme

internal class GoToSearchMapFromHistory(
    private val fragment: SearchFragment,
    private val data: SearchHistoryData,
) {

    fun invoke() {
        val isSearchFromWayStop = fragment.statusViewModel.isSearchFromWayStop.value
        // A way-stop flag that holds no value yet counts as false.
        val fromWayStop = if (isSearchFromWayStop == null) {
            false
        } else {
            isSearchFromWayStop
        }
        fragment.removeWayStopFragment()
        this.fragment.binding.root.hideIme()
        // The order of the location's components decides which value goes in as latitude and which
        // as longitude.
        val (lat, lng) = data.location
        fragment.statusViewModel.goToSearchMapStatus(lat, lng, fragment.where, true, fromWayStop)
    }
}
