/*
 * Reducer that folds a catalog-scene request's async result into CallState and stores the async
 * itself in requestCatalogScene in every branch. Success installs the returned scene, and other
 * non-failure states leave the scene alone.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.scene.MapScene
import app.scene.Event
import app.model.Place2
import resources.StringResources

internal data class RequestCatalogReducer(
    private val pickUpPlace: Place2?,
    private val dropOffPlace: Place2?,
) : (CallState, Async<MapScene>) -> CallState {
    override fun invoke(
        state: CallState,
        async: Async<MapScene>
    ): CallState {
        return when (async) {
            is Success -> {
                state.copy(scene = async(), requestCatalogScene = async)
            }

            is Fail -> {
                // A NullPointerException or a missing place resets the screen with
                // Event.Initialize rather than showing an error scene.
                if (async.error is NullPointerException) {
                    state.copy(action = Event.Initialize, requestCatalogScene = async)
                } else if (pickUpPlace == null || dropOffPlace == null) {
                    state.copy(action = Event.Initialize, requestCatalogScene = async)
                } else {
                    // Otherwise the failure shows as a CatalogFail with the generic message, which
                    // CatalogErrorHandler reports as a system error.
                    state.copy(
                        scene = MapScene.CatalogFail(
                            messageId = StringResources.splyt_common_error,
                            pickUpPlace = pickUpPlace,
                            dropOffPlace = dropOffPlace
                        ),
                        requestCatalogScene = async
                    )
                }
            }

            else -> state.copy(requestCatalogScene = async)
        }
    }
}
