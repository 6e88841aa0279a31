/*
 * Holds the next booking screen as an Async value. isLoading is true only while that value is
 * Loading.
 */
package com.kakao.splyt.presentation.home

import app.model.BookingAction
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class HomeState(
    val path: Async<BookingAction> = Uninitialized,
) : MavericksState {
    val isLoading = path is Loading
}
