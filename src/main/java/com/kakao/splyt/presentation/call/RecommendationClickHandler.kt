/*
 * Handles a tap on a recommended place. It reports the place and its index to
 * TelveLin.RecommendationTiara. It then asks the call view model for a map scene that targets the
 * place's coordinates, as the pick-up when the stop is PickUp and as the drop-off otherwise.
 */
package com.kakao.splyt.presentation.call

import app.model.Stop
import app.model.Place2
import app.model.toLatLng
import app.scene.MapScene
import app.place.LocationTarget2.LatLngFrom

internal class RecommendationClickHandler(
    private val viewModel: CallViewModel,
) : (MapScene.SearchExpanded, Stop, Place2, Int) -> Unit {
    override fun invoke(
        scene: MapScene.SearchExpanded,
        locationType: Stop,
        place: Place2,
        index: Int
    ) {
        // The report comes before either scene request, so it has already run if a request throws.
        TelveLin.RecommendationTiara.onRecommendationClick(place, index)

        // Every type other than PickUp goes to the drop-off map. Both branches target coordinates,
        // not the Place2.
        if (locationType is Stop.PickUp) {
            viewModel.requestMapSceneByPickUp(
                scene = scene,
                pickUpLocationTarget = LatLngFrom(
                    place.toLatLng()
                )
            )
        } else {
            viewModel.requestMapSceneByDropOff(
                scene = scene,
                dropOffLocationTarget = LatLngFrom(place.toLatLng())
            )
        }
    }
}
