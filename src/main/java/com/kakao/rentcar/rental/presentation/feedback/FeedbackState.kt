/*
 * Holds the feedback form's text input and the send request's progress, which is Uninitialized
 * until a send starts.
 */
package com.kakao.rentcar.rental.presentation.feedback

import androidx.compose.ui.text.input.TextFieldValue
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class FeedbackState(
    val textFieldValue: TextFieldValue = TextFieldValue(),
    val sendAsync: Async<Unit> = Uninitialized,
) : MavericksState
