/*
 * Function object returning the current value of a fare state holder, read at each call.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.State
import app.fare.state.FareState

private class FareStateGetter(
    private val state: State<FareState>,
) : () -> FareState {

    override fun invoke(): FareState {
        return state.value
    }
}
