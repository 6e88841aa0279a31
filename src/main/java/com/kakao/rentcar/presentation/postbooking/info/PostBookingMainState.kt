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
import e8.b1_2
import e8.b_2
import e8.s_2
import retrofit2.t_2

/**
 * Only booking is required; every other field has a default, so a state can start from a booking
 * alone. Cancel info is held twice, by getCancelInfoAsync and refreshCancelInfoAsync, so the two
 * requests are tracked separately.
 */
data class PostBookingMainState(
    val booking: Booking,
    val deliveryLocation: DeliveryLocation? = null,
    val connectionMessageAsync: b_2<ConnectionMessage> = b1_2,
    val payment: Record.Payment? = null,
    val bookingAsync: b_2<Booking> = b1_2,
    val getCancelInfoAsync: b_2<CancelInfo> = b1_2,
    val getCancelInfoByChangedCarAsync: b_2<CancelInfoByCompanyChangedCar> = b1_2,
    val refreshCancelInfoAsync: b_2<CancelInfo> = b1_2,
    val getCancelPolicyUrlAsync: b_2<String> = b1_2,
    val cancelBookingAsync: b_2<Unit> = b1_2,
    val cancelReason: CancelInfo.CancelReason? = null,
    val getExtendAsync: b_2<Extend> = b1_2,
    val extendReturnTimeAsync: b_2<Extend.Info> = b1_2,
    val getDeliveryLocationAsync: b_2<DeliveryLocation> = b1_2,
    val getChangedCarInfoAsync: b_2<ChangedCarInfo> = b1_2,
    val acceptChangedCarAsync: b_2<t_2<Unit>> = b1_2,
    val requestChangeCarAsync: b_2<t_2<Unit>> = b1_2,
    val getManualUrlAsync: b_2<String> = b1_2,
    val getInsuranceUrlAsync: b_2<String> = b1_2,
    val getRecordAsync: b_2<Record> = b1_2,
) : s_2 {

    /**
     * Builds the state from args, keeping only args.booking. Every other value repeats the primary
     * defaults, so a changed default must be changed here too, or the two constructors will build
     * different states.
     */
    constructor(args: PostBookingMainArgs) : this(
        booking = args.booking,
        deliveryLocation = null,
        connectionMessageAsync = b1_2,
        payment = null,
        bookingAsync = b1_2,
        getCancelInfoAsync = b1_2,
        getCancelInfoByChangedCarAsync = b1_2,
        refreshCancelInfoAsync = b1_2,
        getCancelPolicyUrlAsync = b1_2,
        cancelBookingAsync = b1_2,
        cancelReason = null,
        getExtendAsync = b1_2,
        extendReturnTimeAsync = b1_2,
        getDeliveryLocationAsync = b1_2,
        getChangedCarInfoAsync = b1_2,
        acceptChangedCarAsync = b1_2,
        requestChangeCarAsync = b1_2,
        getManualUrlAsync = b1_2,
        getInsuranceUrlAsync = b1_2,
        getRecordAsync = b1_2,
    )
}
