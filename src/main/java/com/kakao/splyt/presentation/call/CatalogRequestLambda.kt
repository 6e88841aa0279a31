package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene
import domain.Place

internal data class CatalogRequestLambda(
    private val pickUpPlace: Place?,
    private val dropOffPlace: Place?,
    private val viewModel: CallViewModel,
    private val forceRefresh: Boolean,
    private val scene: CallScene?
) : suspend () -> CallScene {
    override suspend fun invoke(): CallScene {
        // A missing place fails the call with IllegalStateException before resolveCallScene runs;
        // scene may be null and is passed through.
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
