/*
 * Opens map-based place setting from the search screen. After calling TelveLin.PlaceTiara's hook,
 * it requests a pick-up or drop-off map scene seeded with the scene's current place.
 */
package com.kakao.splyt.presentation.call

import app.model.Stop
import app.scene.MapScene
import app.place.LocationTarget2.PlaceFrom

internal class SettingInMapHandler(
    private val viewModel: CallViewModel,
) : (MapScene.SearchExpanded, Stop) -> Unit {
    override fun invoke(scene: MapScene.SearchExpanded, locationType: Stop) {
        TelveLin.PlaceTiara.onSettingInMapClick(locationType)

        if (locationType is Stop.PickUp) {
            viewModel.requestMapSceneByPickUp(
                scene = scene,
                pickUpLocationTarget = PlaceFrom(
                    place = scene.pickUpPlace
                )
            )
        } else {
            // Unlike the pick-up place, the drop-off place may be null. In that case no PlaceFrom
            // is built and the view model receives a null target.
            viewModel.requestMapSceneByDropOff(
                scene = scene,
                dropOffLocationTarget = scene.dropOffPlace?.let { PlaceFrom(it) }
            )
        }
    }
}
