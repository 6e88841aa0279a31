/*
 * Holds Mavericks state for a canceled pick; the args constructor fills only the token and
 * pass-failure flag, and the other fields start empty or Uninitialized.
 */
package com.kakao.parking.presentation.pick.canceled

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.parking.data.model.Pick
import app.mavericks2.isLoading

data class PickCanceledState(
    val pickToken: String,
    val isParkingPassFailed: Boolean,
    val title: CharSequence? = null,
    val description: String? = null,
    val pick: Async<Pick> = Uninitialized,
    val hasMultiPick: Async<Boolean> = Uninitialized
) : MavericksState {
    /**
     * Derived from pick alone at construction, so each copy with a new pick recomputes it.
     */
    val isLoading: Boolean = isLoading(pick)

    constructor(args: PickCanceledArgs) : this(
        pickToken = args.pickToken,
        isParkingPassFailed = args.isParkingPassFailed
    )
}
