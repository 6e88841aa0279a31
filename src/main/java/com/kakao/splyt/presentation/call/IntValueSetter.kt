/*
 * Callback that writes each received integer into the captured mutable integer state.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.MutableIntState

private class IntValueSetter(
    private val state: MutableIntState
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        state.intValue = value
    }
}
