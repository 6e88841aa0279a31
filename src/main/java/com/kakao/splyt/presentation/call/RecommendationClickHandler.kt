package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.LocationType
import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.domain.model.toLatLng
import com.kakao.splyt.presentation.call.CallScene
import location.LocationTarget.LatLngTarget

/**
 * Opens the map at a recommended place's coordinates for the given location type, after reporting
 * the place and its list index.
 */
private class RecommendationClickHandler(
    private val viewModel: CallViewModel,
) : (CallScene.SearchExpanded, LocationType, Place, Int) -> Unit {
    override fun invoke(
        scene: CallScene.SearchExpanded,
        locationType: LocationType,
        place: Place,
        index: Int
    ) {
        TelveLin.RecommendationTiara.onRecommendationClick(place, index)

        // Every type other than PickUp goes to the drop-off map. Both branches target coordinates,
        // not the Place.
        if (locationType is LocationType.PickUp) {
            viewModel.requestMapSceneByPickUp(
                oldScene = scene,
                newTarget = LatLngTarget(
                    place.toLatLng()
                )
            )
        } else {
            viewModel.requestMapSceneByDropOff(
                oldScene = scene,
                newTarget = LatLngTarget(place.toLatLng())
            )
        }
    }
}
