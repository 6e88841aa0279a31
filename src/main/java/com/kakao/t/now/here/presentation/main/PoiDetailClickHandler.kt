/*
 * Handles the enter-detail click on a parent screen mode. It logs an event, then either steps back
 * to the parent mode or loads a location by the mode's id.
 */
package com.kakao.t.now.here.presentation.main

internal class PoiDetailClickHandler(
    private val activity: NowHereMainActivity
) : (ScreenMode.ParentScreenMode) -> Unit {
    override fun invoke(poiDetail: ScreenMode.ParentScreenMode) {
        activity.logEvent("지금여기_장소상세_입장하기_클릭")

        // When the mode shares its screenId with its parent, it returns to that parent instead of
        // loading by POI code.
        if (poiDetail.screenId == poiDetail.parentMode.screenId) {
            activity.viewModel.updateScreenMode(ParentModeSelector(poiDetail))
            return
        }
        activity.viewModel.loadLocationByPoiCode(poiDetail.id)
    }
}
