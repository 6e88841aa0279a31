package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.LocationType
import com.kakao.splyt.presentation.call.CallScene
import location.LocationTarget.PlaceTarget

private class SettingInMapHandler(
    private val viewModel: CallViewModel,
) : (CallScene.SearchExpanded, LocationType) -> Unit {
    override fun invoke(scene: CallScene.SearchExpanded, locationType: LocationType) {
        TelveLin.PlaceTiara.onSettingInMapClick(locationType)

        // Every type other than PickUp is treated as drop-off.
        if (locationType is LocationType.PickUp) {
            viewModel.requestMapSceneByPickUp(
                oldScene = scene,
                newTarget = PlaceTarget(
                    place = scene.pickUpPlace
                )
            )
        } else {
            // A scene with no drop-off place passes a null target. The pick-up branch wraps the
            // place directly.
            viewModel.requestMapSceneByDropOff(
                oldScene = scene,
                newTarget = scene.dropOffPlace?.let { PlaceTarget(it) }
            )
        }
    }
}
