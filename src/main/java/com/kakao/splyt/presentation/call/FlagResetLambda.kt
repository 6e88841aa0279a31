/*
 * Callback that sets the captured Boolean state flag to false through CallFlagSetter.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.MutableState

private class FlagResetLambda(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        CallFlagSetter.setFlag(flag, false)
    }
}
