package com.kakao.rentcar.rental.presentation.postbooking.info

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.kakao.rentcar.common.domain.entity.ConnectionMessage
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.CancelInfo
import com.kakao.rentcar.rental.domain.entity.CancelInfoByCompanyChangedCar
import com.kakao.rentcar.rental.domain.entity.ChangedCarInfo
import com.kakao.rentcar.rental.domain.entity.DeliveryLocation
import com.kakao.rentcar.rental.domain.entity.Extend
import com.kakao.rentcar.rental.domain.entity.Record
import app.booking.postbooking.PostBookingArgs

/**
 * Each request keeps its own Async field, so one call's progress never overwrites another's. Booking
 * has no default and must be supplied.
 */
data class PostBookingMainState(
    val booking: Booking,
    val deliveryLocation: DeliveryLocation? = null,
    val connectionMessageAsync: Async<ConnectionMessage> = Uninitialized,
    val payment: Record.Payment? = null,

    val bookingAsync: Async<Booking> = Uninitialized,
    val getCancelInfoAsync: Async<CancelInfo> = Uninitialized,
    val getCancelInfoByChangedCarAsync: Async<CancelInfoByCompanyChangedCar> = Uninitialized,
    val refreshCancelInfoAsync: Async<CancelInfo> = Uninitialized,
    val getCancelPolicyUrlAsync: Async<String> = Uninitialized,
    val cancelBookingAsync: Async<Unit> = Uninitialized,
    val cancelReason: CancelInfo.CancelReason? = null,
    val getExtendAsync: Async<Extend> = Uninitialized,
    val extendReturnTimeAsync: Async<Extend.Info> = Uninitialized,
    val getDeliveryLocationAsync: Async<DeliveryLocation> = Uninitialized,
    val getChangedCarInfoAsync: Async<ChangedCarInfo> = Uninitialized,
    val acceptChangedCarAsync: Async<Unit> = Uninitialized,
    val requestChangeCarAsync: Async<Unit> = Uninitialized,
    val getManualUrlAsync: Async<String> = Uninitialized,
    val getInsuranceUrlAsync: Async<String> = Uninitialized,
    val getRecordAsync: Async<Record> = Uninitialized,
) : MavericksState {
    /**
     * Only the booking is taken from args, so every request field starts at Uninitialized and the optional
     * fields start null.
     */
    constructor(args: PostBookingArgs) : this(
        booking = args.booking,
    )
}
