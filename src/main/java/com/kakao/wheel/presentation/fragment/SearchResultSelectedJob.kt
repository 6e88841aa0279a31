/*
 * Called with a picked search result, it takes the result's coordinates and the way-stop flag and
 * passes both to the status view model.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.t.library.core.model.SearchResult
import app.keyboard.hideIme

// Hides the keyboard and moves the map to the selected search result.
internal class SearchResultSelectedJob(private val fragment: SearchFragment, private val result: SearchResult) {
    operator fun invoke() {
        val view = fragment.binding.root
        view.hideIme()

        var (latitude, longitude) = result.location
        // A missing flag value counts as false.
        val isSearchFromWayStop: Boolean =
            fragment.statusViewModel.isSearchFromWayStop.value
                ?: false
        // The flag is read before this removal runs.
        fragment.removeWayStopFragment()
        fragment.statusViewModel
            .goToSearchMapStatus(latitude, longitude, fragment.where, true, isSearchFromWayStop)
    }
}
