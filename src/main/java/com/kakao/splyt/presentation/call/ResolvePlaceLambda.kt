/*
 * Sends a place picked in the expanded search to the view model. A pick-up stop goes through
 * resolvePlace, and every other stop type builds the call scene directly.
 */
package com.kakao.splyt.presentation.call

import app.fare.state.FareState
import app.model.Place2
import app.model.Stop
import app.scene.MapScene

internal class ResolvePlaceLambda(
    private val locationType: Stop,
    private val viewModel: CallViewModel,
    private val scene: MapScene.SearchExpanded,
    private val place: Place2,
) : suspend () -> Pair<MapScene, FareState> {
    override suspend operator fun invoke(): Pair<MapScene, FareState> {
        return when (locationType) {
            is Stop.PickUp -> viewModel.resolvePlace(scene, place)
            else -> viewModel.buildCallScene(scene, place)
        }
    }
}
