/*
 * Holds the Mavericks screen state for the in-booking payment step: the booking, selected car and
 * extra payment info it starts from, the agreement checklist, and one Async field per request the
 * screen tracks (time checks, time changes, partner, cancel-policy URL, payment info, booking
 * payment, debt collection). The getters below derive values from these fields on every read and
 * store nothing.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import com.kakao.rentcar.domain.entity.BookingPreparingData
import payment4.PaymentInfo
import payment4.PaymentProviders
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.ChangeTimeResult
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.Partner
import com.kakao.rentcar.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.domain.entity.SelectedCar
import paymentsetup.PaymentArgs
import payment2.PaymentSetupData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import rental.RentalPeriod

/**
 * Mavericks state must be immutable, so updates are made with copy. On a new state every Async is
 * Uninitialized, isPayAvailable is false, changeTimeFailCount is 0, and paymentSetupData and
 * selectedPaymentInfo are null.
 */
data class PaymentState(
    val agreements: List<CarType> = listOf(),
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
    val fetchPartnerAsync: Async<Partner> = Uninitialized,
    val getCancelPolicyUrlAsync: Async<String> = Uninitialized,
    val initialPaymentInfoAsync: Async<PaymentInfo> = Uninitialized,
    val showPaymentSetUpDialogAsync: Async<PaymentInfo> = Uninitialized,
    val selectedPaymentInfo: PaymentInfo? = null,
    val collectDebtsAsync: Async<PaymentProviders.PaymentMethod2> = Uninitialized,
) : MavericksState {

    /** Every agreement is ticked; no agreements count as all ticked. */
    val isAllAgreed: Boolean get() = agreements.all { it.isSelected }

    /** The booking's pickup and drop-off times. */
    val rentalPeriod: RentalPeriod
        get() = RentalPeriod(
            bookingPreparingData.pickupInformation.datetime,
            bookingPreparingData.dropOffInformation.datetime
        )

    /** The car's fare before the base discount. */
    val fare: Long get() = selectedCar.car.originFare

    /** The car's fare after the base discount. */
    val discount: Long get() = selectedCar.car.fare

    /** Outside Jeju (no pickup shuttle) the car is delivered and the fare includes delivery and insurance. */
    val insured: Boolean get() = !paymentExtraInfo.isJeju

    /**
     * Mavericks can build the first state from the screen's arguments through a constructor that
     * takes the argument type. Each agreement becomes one CarType, in the same order. If args has
     * no agreements, isAllAgreed starts true. All other fields take their defaults.
     */
    constructor(args: PaymentArgs) :
            this(
                agreements = args.paymentExtraInfo.agreements.map { CarType.fromPaymentAgreement(it) },
                bookingPreparingData = args.bookingPreparingData,
                paymentExtraInfo = args.paymentExtraInfo,
                selectedCar = args.selectedCar
            )
}
