/*
 * Holds the typed code, its required length, the dialog to show and the auth request for the
 * code-entry screen.
 */
package com.kakao.mdrt.presentation.code.enter

import app.map.util.isLoading
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.booking8.Auth
import com.kakao.mdrt.presentation.base.DialogState

data class EnterCodeState(
    val code: String = "",
    val length: Int = 6,
    val dialog: DialogState = DialogState.None,
    val auth: Async<Auth> = Uninitialized
) : MavericksState {
    val isLoading = isLoading(auth)
    /**
     * Needs an exact match: 5 of 6 characters keeps the button disabled.
     */
    val isButtonEnabled = code.length == length
}
