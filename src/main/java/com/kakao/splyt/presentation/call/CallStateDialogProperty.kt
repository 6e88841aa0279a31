/*
 * Function object returning a call state's dialog fare state, which may be null.
 */
package com.kakao.splyt.presentation.call

import app.fare.state.FareState

private object CallStateDialogProperty : (CallState) -> FareState? {

    override fun invoke(state: CallState): FareState? {
        return state.dialog
    }
}
