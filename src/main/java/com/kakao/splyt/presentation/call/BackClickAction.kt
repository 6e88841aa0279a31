package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.CallScene

private class BackClickAction(private val state: CallState, private val onBack: (CallScene) -> Unit) : () -> Unit {
    override fun invoke() {
        // The log reads the scene before onBack runs, so it records the scene from before
        // navigation.
        TelveLin.PlaceTiara.onBackClick(state.scene)
        onBack(state.scene)
    }
}
