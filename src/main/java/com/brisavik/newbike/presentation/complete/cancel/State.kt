/*
 * Mavericks state for cancelling a trip, built from CancelArgs, that tracks fare-free seconds, the
 * bike's device parts, the chosen parts, a custom reason and report progress.
 */
package com.brisavik.newbike.presentation.complete.cancel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import cancel.CancelArgs
import com.brisavik.newbike.domain.model.DevicePart
import com.brisavik.newbike.domain.model.Trip

data class State(
    val fareFreeSecondAsync: Async<Int> = Uninitialized,
    val fareFreeSecond: Int? = null,
    val bikeDeviceParts: List<DevicePart> = emptyList(),
    val userCustomReason: String = "",
    val selectedDevicePart: Set<DevicePart> = emptySet(),
    val isEnableOk: Boolean = false,
    val reportAsync: Async<Unit> = Uninitialized,
    val trip: Trip,
    val requireReason: Boolean = trip.device.isBike() && !trip.isCaldeNixAutoCanceled()
) : MavericksState {
    val isCaldeNixAutoCanceled = trip.isCaldeNixAutoCanceled()
    /**
     * OK starts enabled for a kickboard or an auto-canceled trip and disabled for any other trip,
     * matching requireReason's default for a bike that was not auto-canceled.
     */
    constructor(args: CancelArgs) : this(
        trip = args.trip,
        isEnableOk = args.trip.device.isKickboard() || args.trip.isCaldeNixAutoCanceled()
    )

    // 목록의 마지막 항목이 선택됐는지 판별.
    fun isElseSelected() = bikeDeviceParts.isNotEmpty() && selectedDevicePart.contains(bikeDeviceParts.last())
}
