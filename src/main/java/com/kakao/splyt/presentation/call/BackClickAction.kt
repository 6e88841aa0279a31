/*
 * Handles a back click by reporting it through TelveLin.PlaceTiara with the current scene, then
 * passing that same scene to onBack.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene

internal class BackClickAction(private val state: CallState, private val onBack: (MapScene) -> Unit) : () -> Unit {
    override fun invoke() {
        TelveLin.PlaceTiara.onBackClick(state.scene)
        onBack(state.scene)
    }
}
