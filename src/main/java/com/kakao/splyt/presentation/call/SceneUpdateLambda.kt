/*
 * Reducer that replaces the state's scene with the given Catalog scene and leaves other fields as
 * they were.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene

internal class SceneUpdateLambda(private val catalog: MapScene.Catalog)
    : kotlin.Function1<CallState, CallState> {
    override fun invoke(prev: CallState): CallState {
        return prev.copy(scene = catalog)
    }
}
