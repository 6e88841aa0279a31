/*
 * Mavericks state whose one field tracks the upload's async status, starting as Uninitialized.
 */
package com.brisavik.newbike.presentation.altelio

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class State(
    val uploadAsync: Async<Unit> = Uninitialized
) : MavericksState
