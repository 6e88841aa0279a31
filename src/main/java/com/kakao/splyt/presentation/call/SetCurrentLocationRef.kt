/*
 * Turns the current-location button into a function value. It hands the expanded search scene and
 * the stop type to the view model.
 */
package com.kakao.splyt.presentation.call

import app.model.Stop
import app.scene.MapScene

internal class SetCurrentLocationRef(
    private val viewModel: CallViewModel,
) : (MapScene.SearchExpanded, Stop) -> Unit {
    override fun invoke(callScene: MapScene.SearchExpanded, locationType: Stop) =
        viewModel.onSetCurrentLocationClick(callScene, locationType)

}
