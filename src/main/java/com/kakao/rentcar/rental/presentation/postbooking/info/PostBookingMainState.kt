package com.kakao.rentcar.rental.presentation.postbooking.info

import M5.b_2
import M5.d0_2
import M5.u_2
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
 * Each request keeps its own b_2 field, so one call's progress never overwrites another's. Booking
 * has no default and must be supplied.
 */
data class PostBookingMainState(
    val booking: Booking,
    val deliveryLocation: DeliveryLocation? = null,
    val connectionMessageAsync: b_2<ConnectionMessage> = d0_2,
    val payment: Record.Payment? = null,

    val bookingAsync: b_2<Booking> = d0_2,
    val getCancelInfoAsync: b_2<CancelInfo> = d0_2,
    val getCancelInfoByChangedCarAsync: b_2<CancelInfoByCompanyChangedCar> = d0_2,
    val refreshCancelInfoAsync: b_2<CancelInfo> = d0_2,
    val getCancelPolicyUrlAsync: b_2<String> = d0_2,
    val cancelBookingAsync: b_2<Unit> = d0_2,
    val cancelReason: CancelInfo.CancelReason? = null,
    val getExtendAsync: b_2<Extend> = d0_2,
    val extendReturnTimeAsync: b_2<Extend.Info> = d0_2,
    val getDeliveryLocationAsync: b_2<DeliveryLocation> = d0_2,
    val getChangedCarInfoAsync: b_2<ChangedCarInfo> = d0_2,
    val acceptChangedCarAsync: b_2<Unit> = d0_2,
    val requestChangeCarAsync: b_2<Unit> = d0_2,
    val getManualUrlAsync: b_2<String> = d0_2,
    val getInsuranceUrlAsync: b_2<String> = d0_2,
    val getRecordAsync: b_2<Record> = d0_2,
) : u_2 {
    /**
     * Only the booking is taken from args, so every request field starts at d0_2 and the optional
     * fields start null.
     */
    constructor(args: PostBookingArgs) : this(
        booking = args.booking,
    )
}
