/*
 * Suspend function object that resolves the call scene for a pickup and drop-off pair through the
 * view model, forwarding the refresh flag and the current scene.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene
import app.model.Place2

internal data class CatalogRequestLambda(
    private val pickUpPlace: Place2?,
    private val dropOffPlace: Place2?,
    private val viewModel: CallViewModel,
    private val forceRefresh: Boolean,
    private val scene: MapScene?
) : suspend () -> MapScene {
    override suspend fun invoke(): MapScene {
        // Either place being null throws an IllegalStateException with no message before the view
        // model is called.
        val pickUp = pickUpPlace ?: throw IllegalStateException()
        val dropOff = dropOffPlace ?: throw IllegalStateException()

        return viewModel.resolveCallScene(
            pickUp,
            dropOff,
            forceRefresh,
            scene
        )
    }
}
