/*
 * Models what the main screen is showing: a destination, a POI detail, or a parent screen, each
 * with an id passed up as screenId. Parent fields link each mode back toward a DestinationMode.
 */
package com.kakao.t.now.here.presentation.main

import app.ui.bottomsheet.SheetValue
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.LatLng
import app.nowhere.model.HereCodeDetail
import app.nowhere.model.NowHereRegionShape

sealed class ScreenMode(val screenId: String) {
    /**
     * These base-class vars sit outside every data class constructor, so equals, hashCode and copy
     * ignore them.
     */
    var bottomSheetState = SheetValue.HalfExpanded
    var shouldAnimateBottomSheet = true

    data class DestinationMode(
        val id: String,
        val name: String,
        val location: Location,
        val shape: List<NowHereRegionShape>,
        val hCodeDetail: HereCodeDetail,
    ) : ScreenMode(id)

    data class PoiDetailMode(
        val poiDetail: app.nowhere.model.PoiDetail,
        val position: LatLng,
        val parentMode: DestinationMode?,
    ) : ScreenMode(poiDetail.code)

    data class ParentScreenMode(
        val id: String,
        val name: String? = "",
        val position: LatLng,
        val parentMode: ScreenMode,
        val rootParent: DestinationMode?,
    ) : ScreenMode(id)
}
