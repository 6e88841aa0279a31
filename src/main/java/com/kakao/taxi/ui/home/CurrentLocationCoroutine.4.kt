package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue

internal class CurrentLocationCoroutine(
    private val fragment: SearchFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The selection is built only after awaitValue returns a location.
        val location: Location = fragment.searchViewModel().currentLocation.awaitValue()
        // The search target is read when this runs, and the selection is tagged as coming from
        // CURRENT_LOCATION.
        fragment.selectionCallback(fragment.searchTarget())
            .invoke(SearchSelection.MapLocation(location, source = SearchSelection.Source.CURRENT_LOCATION))
    }
}
