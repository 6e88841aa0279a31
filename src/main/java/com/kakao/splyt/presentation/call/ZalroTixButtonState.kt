/*
 * Creates a new MutableState seeded with state.isShowZalroTixButton on each call; later changes to
 * CallState do not update it.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private class ZalroTixButtonState(private val state: CallState) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(state.isShowZalroTixButton)
}
