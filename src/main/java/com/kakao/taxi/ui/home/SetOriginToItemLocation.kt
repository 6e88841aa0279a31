/*
 * Builds a suspend block that sets the origin to the item's coordinates without waiting for the
 * camera.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.model.LocationItem
import kotlinx.coroutines.CoroutineScope

/**
 * Requires non-null latitude and longitude, and always tags the point as CURRENT_LOCATION.
 */
internal fun SearchFragment.setOriginToItemLocation(item: LocationItem): suspend CoroutineScope.() -> Unit = {
    createTargetCallback(SearchTarget.Origin).invoke(
        PlaceItem.ZoomLocationItem(
            Location(item.latitude!!, item.longitude!!),
            from = PlaceItem.PlaceSource.CURRENT_LOCATION
        )
    )
}
