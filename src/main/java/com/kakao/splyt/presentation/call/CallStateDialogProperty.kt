package com.kakao.splyt.presentation.call

import com.kakao.splyt.presentation.call.model.dialog.CallDialog

/**
 * Selector that returns the state's dialog, which may be null.
 */
private object CallStateDialogProperty : (CallState) -> CallDialog? {

    override fun invoke(state: CallState): CallDialog? {
        return state.dialog
    }
}
