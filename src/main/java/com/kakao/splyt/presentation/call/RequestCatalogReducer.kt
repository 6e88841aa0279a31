package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async
import app.mavericks.Fail
import app.mavericks.Success
import com.kakao.splyt.presentation.call.CallScene
import app.scene.Event
import domain.Place
import resources.StringResources

internal data class RequestCatalogReducer(
    private val pickUpPlace: Place?,
    private val dropOffPlace: Place?,
) : (CallState, Async<CallScene>) -> CallState {
    override fun invoke(
        state: CallState,
        async: Async<CallScene>
    ): CallState {
        return when (async) {
            is Success -> {
                // On success the resolved scene replaces the current one.
                state.copy(scene = async(), requestCatalog = async)
            }

            is Fail -> {
                // A NullPointerException or a missing place restarts via Event.Initialize and
                // keeps the current scene.
                if (async.error is NullPointerException) {
                    state.copy(action = Event.Initialize, requestCatalog = async)
                } else if (pickUpPlace == null || dropOffPlace == null) {
                    state.copy(action = Event.Initialize, requestCatalog = async)
                } else {
                    // Any other failure shows CatalogFail with the common error, so
                    // CatalogErrorHandler logs it as a system error.
                    state.copy(
                        scene = CallScene.CatalogFail(
                            messageId = StringResources.splyt_common_error,
                            pickUpPlace = pickUpPlace,
                            dropOffPlace = dropOffPlace
                        ),
                        requestCatalog = async
                    )
                }
            }

            else -> state.copy(requestCatalog = async)
        }
    }
}
