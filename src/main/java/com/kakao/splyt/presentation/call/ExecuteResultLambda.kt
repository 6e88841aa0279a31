/*
 * Reducer for an async scene request that records the Async in requestCatalogScene on every
 * branch. On success it also installs the loaded scene. On failure it either resets the flow with
 * Event.Initialize or shows a CatalogFail scene built from the places given at construction.
 * Loading and uninitialized results change nothing else.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.model.Place2
import app.scene.MapScene
import app.scene.Event
import resources.StringResources

internal class ExecuteResultLambda(
    private val pickUpPlace: Place2?,
    private val dropOffPlace: Place2?,
) : kotlin.Function2<CallState, Async<out MapScene>, CallState> {
    override fun invoke(
        state: CallState,
        async: Async<out MapScene>,
    ): CallState {
        return when (async) {
            is Success -> state.copy(
                scene = async(),
                requestCatalogScene = async,
            )

            is Fail -> if (async.error is NullPointerException) {
                state.copy(action = Event.Initialize, requestCatalogScene = async)
            } else {
                // CatalogFail needs both places, so if either is null the flow falls back to
                // Initialize.
                if (pickUpPlace != null && dropOffPlace != null) {
                    val nextCallScene = MapScene.CatalogFail(
                        messageId = StringResources.splyt_common_error,
                        pickUpPlace = pickUpPlace,
                        dropOffPlace = dropOffPlace,
                    )
                    state.copy(
                        scene = nextCallScene,
                        requestCatalogScene = async,
                    )
                } else {
                    state.copy(action = Event.Initialize, requestCatalogScene = async)
                }
            }
            else -> state.copy(requestCatalogScene = async)
        }

    }
}
