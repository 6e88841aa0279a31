/*
 * Mavericks screen state for a booking being viewed or used: the persisted booking, a request
 * status for each async operation and the cancel info, with a derived busy flag. Each change
 * yields a new copy, so derived values are recomputed per copy.
 */
package com.kakao.rentcar.sharing.presentation.use

import app.key.viewmodel.UseArgs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import app.sharing.tiara.SharingTiaraLogger.UsageStage
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.domain.entity.BookingCancellation
import com.kakao.rentcar.sharing.domain.entity.CancelInfo
import com.kakao.rentcar.sharing.domain.entity.VelvoTix
import com.kakao.rentcar.sharing.domain.entity.Contract
import com.kakao.rentcar.sharing.domain.entity.ReturnableStations

data class UseState(
    @PersistState val booking: Booking,
    val bookingAsync: Async<Booking> = Uninitialized,
    val getCancelInfoAsync: Async<CancelInfo> = Uninitialized,
    val cancelInfo: CancelInfo? = null,
    val cancelBookingAsync: Async<BookingCancellation> = Uninitialized,
    val getReturnableStationsAsync: Async<ReturnableStations> = Uninitialized,
    val getContractAsync: Async<Contract> = Uninitialized,
    val getGuideUrlAsync: Async<String> = Uninitialized,
    val getInsuranceUrlAsync: Async<String> = Uninitialized,
    val getVelvoTixAsync: Async<VelvoTix> = Uninitialized,
    val inUseToolTipVisibleAsync: Async<Boolean> = Uninitialized,
    val updateFenteViaAsync: Async<Unit> = Uninitialized,
    val isNeedBlePermissionCheckAsync: Async<Boolean> = Uninitialized,
    val requestDownloadAsync: Async<Unit> = Uninitialized
) : MavericksState {
    /**
     * Mavericks builds the initial state from the screen's args through this constructor, taking
     * only the booking.
     */
    constructor(args: UseArgs) : this(booking = args.booking)

    /**
     * True while any of these eight requests is Loading. For example, cancelBookingAsync Loading
     * with the rest Success gives true. Other Async fields, such as bookingAsync, never affect it.
     */
    val isLoading = getCancelInfoAsync is Loading ||
        cancelBookingAsync is Loading ||
        getContractAsync is Loading ||
        getGuideUrlAsync is Loading ||
        getInsuranceUrlAsync is Loading ||
        updateFenteViaAsync is Loading ||
        getReturnableStationsAsync is Loading ||
        getVelvoTixAsync is Loading

    /**
     * The page view's meta: the stage of the booking on screen, before use or in use.
     */
    val pageViewMeta: Map<String, String>
        get() = mapOf("id" to (if (booking.isPreUse) UsageStage.PRE_USE else UsageStage.IN_USE).value)
}
