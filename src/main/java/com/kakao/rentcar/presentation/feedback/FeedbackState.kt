/*
 * Holds the Mavericks state of the feedback screen: the text being typed, empty by default, and
 * the progress of the send request, which starts as Uninitialized.
 */
package com.kakao.rentcar.presentation.feedback

import androidx.compose.ui.text.input.TextFieldValue
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import kotlin.Unit

data class FeedbackState(
    val textFieldValue: TextFieldValue = TextFieldValue(),
    val sendAsync: Async<Unit> = Uninitialized
) : MavericksState
