/*
 * Defines the immutable state of the post-booking main screen as a Mavericks state: one required
 * booking, a few optional plain values (delivery location, payment, cancel reason), and one Async
 * slot per remote call, each starting as Uninitialized. The initial state comes from the screen's
 * PostBookingMainArgs, which supply only the booking. Changes are made by copying the data class
 * into a new instance rather than mutating it.
 */
package com.kakao.rentcar.presentation.postbooking.info

import args.PostBookingMainArgs
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.CancelInfo
import com.kakao.rentcar.domain.entity.CancelInfoByCompanyChangedCar
import com.kakao.rentcar.domain.entity.ChangedCarInfo
import com.kakao.rentcar.domain.entity.ConnectionMessage
import com.kakao.rentcar.domain.entity.DeliveryLocation
import com.kakao.rentcar.domain.entity.Extend
import com.kakao.rentcar.domain.entity.Record
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import retrofit2.Response

/**
 * Mavericks moves each Async field from Uninitialized through Loading to Success or Fail. The two
 * change-car slots hold a Retrofit Response<Unit>, so a Success there can still carry a non-2xx
 * HTTP status, which callers must check.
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
    val acceptChangedCarAsync: Async<Response<Unit>> = Uninitialized,
    val requestChangeCarAsync: Async<Response<Unit>> = Uninitialized,
    val getManualUrlAsync: Async<String> = Uninitialized,
    val getInsuranceUrlAsync: Async<String> = Uninitialized,
    val getRecordAsync: Async<Record> = Uninitialized,
) : MavericksState {

    /**
     * Mavericks can build the initial state from a constructor whose only parameter is the
     * screen's argument type. Every value here except booking restates a primary-constructor
     * default, so changing a default means changing it here as well.
     */
    constructor(args: PostBookingMainArgs) : this(
        booking = args.booking,
        deliveryLocation = null,
        connectionMessageAsync = Uninitialized,
        payment = null,
        bookingAsync = Uninitialized,
        getCancelInfoAsync = Uninitialized,
        getCancelInfoByChangedCarAsync = Uninitialized,
        refreshCancelInfoAsync = Uninitialized,
        getCancelPolicyUrlAsync = Uninitialized,
        cancelBookingAsync = Uninitialized,
        cancelReason = null,
        getExtendAsync = Uninitialized,
        extendReturnTimeAsync = Uninitialized,
        getDeliveryLocationAsync = Uninitialized,
        getChangedCarInfoAsync = Uninitialized,
        acceptChangedCarAsync = Uninitialized,
        requestChangeCarAsync = Uninitialized,
        getManualUrlAsync = Uninitialized,
        getInsuranceUrlAsync = Uninitialized,
        getRecordAsync = Uninitialized,
    )
}
