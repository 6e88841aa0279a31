/*
 * Once the map camera stops moving, turns a location item into an origin selection. Map-complex
 * items keep their name, and all others become zoom items tagged with their source.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.taxi.model.LocationItem

class LocationItemCoroutine(
    private val fragment: SearchFragment,
    private val item: LocationItem
) {
    suspend fun execute() {
        fragment.mapView.awaitCameraMoveEnd()
        val callback: (PlaceItem) -> Unit = fragment.createTargetCallback(SearchTarget.Origin)
        when (item.source) {
            Pointable.Source.MAP_COMPLEX -> {
                // Latitude and longitude are asserted non-null, so a null coordinate throws before
                // the callback runs.
                callback.invoke(PlaceItem.NamedLocationItem(Location(item.latitude!!, item.longitude!!),
                    item.name
                )
                )
            }

            else -> {
                // An item with no source falls back to the current-location tag.
                callback.invoke(
                    PlaceItem.ZoomLocationItem(
                        Location(item.latitude!!, item.longitude!!),
                        from = item.source?.toFrom() ?: PlaceItem.PlaceSource.CURRENT_LOCATION
                    )
                )
            }
        }
    }
}
