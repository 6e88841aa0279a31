package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene

/**
 * Replaces only the scene with the given catalog; all other state fields are kept.
 */
internal class SceneUpdateLambda(private val catalog: CallScene.Catalog)
    : kotlin.Function1<CallState, CallState> {
    override fun invoke(prev: CallState): CallState {
        return prev.copy(scene = catalog)
    }
}
