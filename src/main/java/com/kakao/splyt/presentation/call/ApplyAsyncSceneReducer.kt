package com.kakao.splyt.presentation.call

import app.scene.MapScene

internal object ApplyAsyncSceneReducer : (CallState, M5.b_2<MapScene.Catalog>) -> CallState {
    override operator fun invoke(
        state: CallState,
        result: M5.b_2<MapScene.Catalog>,
    ): CallState {
        // Only an M5.c0_2 result replaces the scene. Any other result is stored in
        // buildCatalogResult and the current scene is kept.
        return when (result) {
            is M5.c0_2 -> state.copy(
                scene = result(),
                buildCatalogResult = result
            )
            else -> state.copy(buildCatalogResult = result)
        }
    }
}
