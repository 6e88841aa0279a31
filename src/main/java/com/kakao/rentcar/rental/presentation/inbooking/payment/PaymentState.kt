/*
 * Holds the immutable Mavericks screen state for the in-booking payment step: the booking inputs,
 * selected car, chosen payment info, terms agreements and one Async field per asynchronous
 * request, such as time-policy checks, payment, partner lookup, policy URLs and debt collection.
 * Every property but three has a default, so the secondary constructor can build a starting state
 * from PaymentArgs alone.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.ChangeTimeResult
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.domain.entity.Partner
import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.rental.domain.entity.SelectedCar
import payment2.PaymentArgs
import payment2.PaymentSetupData
import payment4.PaymentInfo
import payment4.PaymentProviders

/**
 * bookingPreparingData, paymentExtraInfo and selectedCar have no default and must always be
 * supplied. Async fields start Uninitialized, nullable fields start null, isPayAvailable starts
 * false and changeTimeFailCount starts at 0.
 */
data class PaymentState(
    val agreements: List<PaymentAgreementViewData> = emptyList(),

    val bookingPreparingData: BookingPreparingData,
    val paymentTimeErrorAsync: Async<LocationInfo.TimePolicy> = Uninitialized,
    val requestChangeTimeDialogAsync: Async<LocationInfo.TimePolicy> = Uninitialized,

    val detailAddress: String = "",
    val paymentExtraInfo: PaymentExtraInfo,
    val selectedCar: SelectedCar,
    val isPayAvailable: Boolean = false,
    val paymentSetupData: PaymentSetupData? = null,
    val payBookingsAsync: Async<Booking> = Uninitialized,

    val changePickupDropOffDateTimeAsync: Async<ChangeTimeResult> = Uninitialized,
    val changeTimeFailCount: Int = 0,

    val fetchPartnerAsync: Async<Partner?> = Uninitialized,
    val getCancelPolicyUrlAsync: Async<String> = Uninitialized,

    val initialPaymentInfoAsync: Async<PaymentInfo> = Uninitialized,
    val showPaymentSetUpDialogAsync: Async<PaymentInfo> = Uninitialized,

    val selectedPaymentInfo: PaymentInfo? = null,
    val collectDebtsAsync: Async<PaymentProviders.PaymentMethod2> = Uninitialized,
    val payErrorMessage: String? = null,
    val getInsuranceUrlAsync: Async<String> = Uninitialized,
    val checkBookingAsync: Async<PaymentInfo> = Uninitialized,
) : MavericksState {
    /**
     * Mavericks can build the initial state through a constructor that takes the screen arguments.
     * Each agreement is mapped in order through PaymentAgreementViewData.fromPaymentAgreement, and
     * an empty agreement list gives an empty agreements list.
     */
    constructor(args: PaymentArgs) : this(
        agreements = args.paymentExtraInfo.agreements.map { aggrement -> PaymentAgreementViewData.fromPaymentAgreement(aggrement) },
        bookingPreparingData = args.bookingPreparingData,
        paymentExtraInfo = args.paymentExtraInfo,
        selectedCar = args.selectedCar,
    )
}
