package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue
import kotlinx.coroutines.CoroutineScope
import com.kakao.t.library.core.model.Location

/**
 * Only the origin goes through the large-POI check. Other targets take the current location as a
 * zoom item directly.
 */
internal suspend fun currentLocationCoroutine(fragment: EditFragment) {
    if (fragment.where != SearchTarget.Origin) {
        val location = fragment.routeState.currentLocations.awaitValue()
        fragment.createSearchHandler(fragment.where).invoke(
            PlaceItem.ZoomLocationItem(
                data = location,
                from = PlaceItem.PlaceSource.CURRENT_LOCATION,
            ),
        )
        return
    }

    // For the origin, the current location is first checked against large POIs.
    val location = fragment.routeState.currentLocations.awaitValue()
    // A large POI there opens its gate panel; otherwise the location becomes the origin.
    val checked = fragment.routeState.checkLargePoi(
        PlaceItem.ZoomLocationItem(
            data = location,
            from = PlaceItem.PlaceSource.CURRENT_LOCATION,
        ),
    )
    val largePoi = (checked as? PlaceItem.ResultItem)?.data?.largePOI
    if (largePoi != null) {
        fragment.routeState.changeAdjustCenter(checked)
        fragment.showLargePoi(largePoi, false)
    } else {
        fragment.createSearchHandler(SearchTarget.Origin).invoke(checked)
    }
}

internal class CurrentLocationCoroutine private constructor(
    private val body: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    constructor(fragment: SearchFragment) : this({
        // Waits for the current location, then sets it as origin. bizViewModel is left unchanged.
        val location = fragment.viewModel.currentLocations.awaitValue()
        fragment.createTargetCallback(SearchTarget.Origin).invoke(
            PlaceItem.ZoomLocationItem(
                location,
                from = PlaceItem.PlaceSource.CURRENT_LOCATION
            )
        )
    })

    /**
     * The selection is built only after awaitValue returns a location. The search target is read
     * when this runs, and the selection is tagged as coming from CURRENT_LOCATION.
     */
    constructor(fragment: SearchFragment, target: () -> SearchTarget) : this({
        val location: Location = fragment.viewModel.currentLocations.awaitValue()
        fragment.createTargetCallback(target())
            .invoke(PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.CURRENT_LOCATION))
    })

    constructor(fragment: ReservationEditFragment) : this({
        // Suspends until currentLocation holds a value.
        val location = fragment.placeViewModel.currentLocations.awaitValue()
        // The location is tagged CURRENT_LOCATION and passed to the option for the current target.
        fragment.getResultHandler(fragment.where)
            .invoke(PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.CURRENT_LOCATION))
    })

    override suspend fun invoke(scope: CoroutineScope) {
        body()
    }
}
