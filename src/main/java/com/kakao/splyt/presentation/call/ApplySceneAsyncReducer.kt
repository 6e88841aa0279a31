package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene
import app.scene.Event

/**
 * Reducer that stores the async scene result; a success also sets the scene and a failure
 * sets a fail event.
 */
private object ApplySceneAsyncReducer {
    operator fun CallState.invoke(async: M5.b_2<CallScene>): CallState {
        // sceneAsync is always replaced. Only the c0_2 case changes scene, and the f_2 case keeps
        // the previous scene while emitting Fail.
        return when (async) {
            is M5.c0_2 -> copy(scene = async(), sceneAsync = async)
            is M5.f_2 -> copy(action = Event.Fail(async.error), sceneAsync = async)
            else -> copy(sceneAsync = async)
        }
    }
}
