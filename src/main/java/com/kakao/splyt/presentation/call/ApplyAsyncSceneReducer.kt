package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Async
import app.scene.MapScene

internal object ApplyAsyncSceneReducer : (CallState, Async<MapScene.Catalog>) -> CallState {
    override operator fun invoke(
        state: CallState,
        result: Async<MapScene.Catalog>,
    ): CallState {
        // Only an Success result replaces the scene. Any other result is stored in
        // buildCatalogResult and the current scene is kept.
        return when (result) {
            is Success -> state.copy(
                scene = result(),
                requestUpdateSelectedGrabProduct = result
            )
            else -> state.copy(requestUpdateSelectedGrabProduct = result)
        }
    }
}
