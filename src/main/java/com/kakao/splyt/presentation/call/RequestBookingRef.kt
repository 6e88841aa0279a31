/*
 * Wraps the view model's booking request so that a catalog scene can be submitted through a
 * function value.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene

internal class RequestBookingRef(
    private val viewModel: CallViewModel,
) : (MapScene.Catalog) -> Unit {
    override fun invoke(scene: MapScene.Catalog) =
        viewModel.onRequestBookingClick(scene)

}
