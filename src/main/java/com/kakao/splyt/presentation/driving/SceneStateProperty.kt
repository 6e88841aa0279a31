/*
 * Does the same read as ScenePropertyRef, returning the state's scene as a nullable EtaState.
 */
package com.kakao.splyt.presentation.driving

object SceneStateProperty {
    fun get(state: DrivingState): EtaState? {
        return state.scene
    }
}
