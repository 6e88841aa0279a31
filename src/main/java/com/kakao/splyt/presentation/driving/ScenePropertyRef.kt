/*
 * Returns the state's current scene, typed as a nullable EtaState.
 */
package com.kakao.splyt.presentation.driving

object ScenePropertyRef {
    fun get(state: DrivingState): EtaState? {
        return state.scene
    }
}
