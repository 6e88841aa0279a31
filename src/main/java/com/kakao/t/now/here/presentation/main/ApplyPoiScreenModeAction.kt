/*
 * Builds a POI detail screen mode for poiDetail on top of the current screen mode and applies it
 * through the activity's view model with the sheet half expanded. The parent of the new node is
 * derived from the current mode, and the sheet state is set on the view model before the mode is
 * applied.
 */
package com.kakao.t.now.here.presentation.main

import app.ui.bottomsheet.SheetValue
import com.kakao.vectormap.LatLng
import app.nowhere.model.PoiDetail

internal class ApplyPoiScreenModeAction(
    private val poiDetail: PoiDetail,
    private val activity: NowHereMainActivity
) : (NowHereMainState) -> Unit {
    override fun invoke(state: NowHereMainState) {
        val originalMode = state.screenMode
        // A ParentScreenMode gives its parentMode only when that is a DestinationMode and
        // otherwise its rootParent. A PoiDetailMode passes on its own parent, and a
        // DestinationMode becomes the parent itself. No current mode gives a null parent.
        val parentMode = when (originalMode) {
            is ScreenMode.ParentScreenMode -> {
                if (originalMode.parentMode is ScreenMode.DestinationMode) {
                    originalMode.parentMode as ScreenMode.DestinationMode
                } else {
                    originalMode.rootParent
                }
            }

            is ScreenMode.PoiDetailMode -> originalMode.parentMode
            is ScreenMode.DestinationMode -> originalMode
            null -> null
        }

        // The node's position comes from the POI location, and its own bottomSheetState matches
        // the half-expanded value sent to the view model.
        val node = ScreenMode.PoiDetailMode(poiDetail,
            LatLng.from(poiDetail.location.lat, poiDetail.location.lng), parentMode).apply {
            bottomSheetState = SheetValue.HalfExpanded
        }

        activity.viewModel.setPoiBottomSheetState(SheetValue.HalfExpanded)
        activity.viewModel.applyScreenMode(node)
    }
}
