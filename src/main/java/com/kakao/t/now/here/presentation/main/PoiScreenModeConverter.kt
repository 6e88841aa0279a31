/*
 * Screen mode reducer that turns the current mode into a ParentScreenMode for poiDetail, taking
 * id, name and position from the POI's code, name and location. Only the parent chain differs
 * between cases. A destination becomes both parent and root. An existing ParentScreenMode hands
 * over its own parent and root, so the new node replaces it rather than stacking on it. A
 * PoiDetailMode becomes the parent, and its own parent becomes the root.
 */
package com.kakao.t.now.here.presentation.main

import com.kakao.vectormap.LatLng
import app.nowhere.model.PoiDetail

class PoiScreenModeConverter(
    private val poiDetail: PoiDetail
) : (ScreenMode?) -> ScreenMode? {
    override fun invoke(originalScreenMode: ScreenMode?): ScreenMode? {
        return when (originalScreenMode) {
            // With no current mode there is nothing to attach the node to, so the result stays
            // null.
            null -> null
            is ScreenMode.DestinationMode -> ScreenMode.ParentScreenMode(
                id = poiDetail.code,
                name = poiDetail.name,
                position = LatLng.from(poiDetail.location.lat, poiDetail.location.lng),
                parentMode = originalScreenMode,
                rootParent = originalScreenMode
            )

            is ScreenMode.ParentScreenMode -> ScreenMode.ParentScreenMode(
                id = poiDetail.code,
                name = poiDetail.name,
                position = LatLng.from(poiDetail.location.lat, poiDetail.location.lng),
                parentMode = originalScreenMode.parentMode,
                rootParent = originalScreenMode.rootParent
            )

            is ScreenMode.PoiDetailMode -> ScreenMode.ParentScreenMode(
                id = poiDetail.code,
                name = poiDetail.name,
                position = LatLng.from(poiDetail.location.lat, poiDetail.location.lng),
                parentMode = originalScreenMode,
                rootParent = originalScreenMode.parentMode
            )
        }
    }
}
