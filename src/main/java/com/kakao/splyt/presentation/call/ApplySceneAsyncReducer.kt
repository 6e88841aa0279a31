package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Async
import app.scene.MapScene
import app.scene.Event

/**
 * Reducer that stores the async scene result; a success also sets the scene and a failure
 * sets a fail event.
 */
private object ApplySceneAsyncReducer {
    operator fun CallState.invoke(async: Async<MapScene>): CallState {
        // sceneAsync is always replaced. Only the Success case changes scene, and the Fail case keeps
        // the previous scene while emitting Fail.
        return when (async) {
            is Success -> copy(scene = async(), initialize = async)
            is Fail -> copy(action = Event.Fail(async.error), initialize = async)
            else -> copy(initialize = async)
        }
    }
}
