/*
 * Holds the main screen's async results, each starting Uninitialized, and derives one loading flag
 * from two of them.
 */
package com.kakao.mdrt.presentation.main

import app.booking7.Destination
import app.displaycategory.VerticalPopup
import app.booking8.PushMessage
import app.booking8.Reservation2
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class MainState(
    val path: Async<Destination> = Uninitialized,
    val verticalPopup: Async<Pair<VerticalPopup, String>> = Uninitialized,
    val reservationResponse: Async<Reservation2> = Uninitialized,
    val suspensionPushResponse: Async<PushMessage> = Uninitialized,
) : MavericksState {
    /**
     * Only reservationResponse and path count; a loading popup or push message never sets it.
     */
    val isLoading = reservationResponse is Loading || path is Loading
}
