/*
 * Turns a chosen predefined location into the next scene and fare state. A pick-up stop is first
 * checked against the current location, then saved to history and followed by a drop-off search.
 * Any other stop is saved and resolved into the call scene with the selection's existing pick-up.
 */
package com.kakao.splyt.presentation.call

import app.fare.state.FareState
import app.model.Stop
import app.scene.MapScene
import app.place.PredefinedLocation
import app.place.toPlace

internal class ResolvePickUpPlaceLambda(
    private val predefinedLocation: PredefinedLocation?,
    private val selection: MapScene.PL,
    private val viewModel: CallViewModel,
    private val ignoreDistance: Boolean,
) : suspend () -> Pair<MapScene, FareState> {
    override suspend operator fun invoke(): Pair<MapScene, FareState> {
        // A null predefinedLocation throws IllegalStateException before any distance check or
        // history write happens.
        val place = (predefinedLocation ?: throw IllegalStateException()).toPlace()

        if (selection.locationType == Stop.PickUp) {
            val distance =
                viewModel.distanceCalculator(viewModel.currentLocation() to place.point)
            // A pick-up place too far from the current location needs confirmation first
            if (!ignoreDistance && distance > selection.distanceToWarn) {
                // The selection comes back unchanged with a warning state and nothing saved;
                // running again with ignoreDistance set skips this check.
                return selection to FareState.DistanceToWarnFromPL(selection, predefinedLocation)
            }
            viewModel.addPlaceHistoryUseCase(place, selection.locationType)
            return viewModel.resolveDropOffScene(
                place,
                selection.dropOffPlace,
                MapScene.SearchExpanded(
                    prevScene = selection,
                    focusLocationType = Stop.DropOff(),
                    pickUpPlace = place,
                    recommendationList = viewModel.nearbyPlaceFetcher(place)
                ),
                true,
                selection
            ) to FareState.None
        }
        viewModel.addPlaceHistoryUseCase(place, selection.locationType)
        // Other stop types need a pick-up already chosen; if it is null this throws after the
        // history entry was already added.
        val pickUpPlace = selection.pickUpPlace ?: throw IllegalStateException()
        return viewModel.resolveCallScene(pickUpPlace, place, true, selection) to FareState.None
    }
}
