/*
 * Holds the car-return screen's state as an immutable Mavericks state. It keeps the booking and
 * station ids, one Async for each request and the last Bluetooth status. The secondary constructor
 * builds the first state from ReturnCarArgs, with every request Uninitialized.
 */
package com.kakao.rentcar.sharing.presentation.returncar

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import returncar.ReturnCarArgs
import com.kakao.rentcar.sharing.domain.entity.ReturnCarResult
import com.kakao.rentcar.sharing.domain.entity.ReturnableCarState
import com.kakao.t.library.bluetoothutil.BluetoothStatus

data class ReturnCarState(
    val bookingId: String,
    val stationId: String,
    val getReturnableCarStateAsync: Async<ReturnableCarState> = Uninitialized,
    val requestCarReturnAsync: Async<ReturnCarResult> = Uninitialized,
    val lockDoorAsync: Async<Unit> = Uninitialized,
    val unlockDoorAsync: Async<Unit> = Uninitialized,
    val bluetoothConnectionState: BluetoothStatus? = null,
) : MavericksState {
    constructor(args: ReturnCarArgs) : this(
        bookingId = args.bookingId,
        stationId = args.stationId
    )

    /**
     * Computed once for each state instance, so each copy works it out again; true while any of
     * the four requests is Loading.
     */
    val isLoading: Boolean = getReturnableCarStateAsync is Loading
            || requestCarReturnAsync is Loading
            || unlockDoorAsync is Loading
            || lockDoorAsync is Loading

    /**
     * Invoking the Async returns its held value or null; a null value or an empty checkItems list
     * both give false.
     */
    val isSystemCheckExist = getReturnableCarStateAsync()?.checkItems?.isNotEmpty() ?: false
}
