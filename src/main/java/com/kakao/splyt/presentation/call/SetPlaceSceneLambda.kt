/*
 * Completes a placement confirmed after a distance warning. The place is saved to history first,
 * and the next scene is then built from the scene stored in the warning, always paired with
 * FareState.None.
 */
package com.kakao.splyt.presentation.call

import app.fare.state.FareState
import app.model.Stop
import app.scene.MapScene

internal class SetPlaceSceneLambda(
    private val selection: FareState.DistanceToWarnFromSearchExpanded,
    private val viewModel: CallViewModel,
) : suspend () -> Pair<MapScene, FareState.None> {
    override suspend operator fun invoke(): Pair<MapScene, FareState.None> {
        val scene = selection.scene
        viewModel.addPlaceHistoryUseCase(selection.place, selection.locationType)
        val dropOffPlace = scene.dropOffPlace
        return when {
            // With no drop-off yet, the place becomes the drop-off and the search keyword is
            // cleared; otherwise it is used as the pick-up with the existing drop-off.
            dropOffPlace == null -> {
                scene.copy(
                    dropOffPlace = selection.place,
                    focusLocationType = Stop.DropOff(),
                    recommendationList = viewModel.nearbyPlaceFetcher(selection.place),
                    latestSearchKeyword = null
                ) to FareState.None
            }
            else -> viewModel.resolveCallScene(selection.place, dropOffPlace, true, scene) to FareState.None
        }
    }
}
