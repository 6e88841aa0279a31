/*
 * Holds the Mavericks state for the return-complete screen, seeded from the launch arguments with
 * the return-result load not yet started.
 */
package com.kakao.rentcar.sharing.presentation.complete

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.sharing.domain.entity.ReturnCarResult
import app.complete.args.CompleteArgs

data class CompleteState(
    val bookingId: String,
    val returnCarResult: ReturnCarResult?,
    val getReturnCarResultAsync: Async<ReturnCarResult> = Uninitialized,
    @PersistState val isNeedIncreaseUsingCompleteCount: Boolean = true,
) : MavericksState {
    constructor(args: CompleteArgs) : this(
        bookingId = args.bookingId,
        returnCarResult = args.returnCarResult,
    )

    /**
     * Computed once per instance; because Mavericks makes a new copy on each setState, it stays in
     * step with getReturnCarResultAsync.
     */
    val isLoading: Boolean = getReturnCarResultAsync is Loading
}
