/*
 * Sends a location item straight to the origin callback as a zoom item tagged as current location,
 * without waiting for the camera. A null coordinate throws.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.model.LocationItem

class LocationItemOriginCoroutine(
    private val fragment: SearchFragment,
    private val item: LocationItem
) {
    fun execute() {
        val callback: (PlaceItem) -> Unit = fragment.createTargetCallback(SearchTarget.Origin)
        callback.invoke(PlaceItem.ZoomLocationItem(
            Location(item.latitude!!, item.longitude!!),
            from = PlaceItem.PlaceSource.CURRENT_LOCATION
        )
        )
    }
}
