package com.kakao.splyt.presentation.call

/**
 * Reads scene from the given CallState and keeps no state itself.
 */
private object SceneProperty {
    fun get(callState: CallState) = callState.scene

}
