/*
 * Builds a suspend block that, when run in a coroutine, turns a LocationItem into a PlaceItem and
 * passes it to the origin callback from createTargetCallback.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.taxi.model.LocationItem
import kotlinx.coroutines.CoroutineScope

// Waits for the camera to settle, then sets the origin to the item's location.
internal fun SearchFragment.moveToItemLocation(item: LocationItem): suspend CoroutineScope.() -> Unit = {
    mapController.awaitCameraMoveEnd()
    val listener = createTargetCallback(SearchTarget.Origin)
    val point = when (item.source) {
        // MAP_COMPLEX items keep their name as a NamedLocationItem. Other sources become a
        // ZoomLocationItem tagged with the mapped source, or with CURRENT_LOCATION when the source
        // is null. Requires non-null latitude and longitude.
        Pointable.Source.MAP_COMPLEX -> PlaceItem.NamedLocationItem(
            Location(item.latitude!!, item.longitude!!),
            item.name
        )
        else -> PlaceItem.ZoomLocationItem(
            Location(item.latitude!!, item.longitude!!),
            from = item.source?.toFrom() ?: PlaceItem.PlaceSource.CURRENT_LOCATION
        )
    }
    listener.invoke(point)
}
