/*
 * Holds the reservation screen's Mavericks state: async results for payment info, booking
 * confirmation and creation, driver verification, fare and coupon checks, plus plain flags and
 * selected values. The secondary constructor builds it from ReservationArgs by filling the car and
 * station ids, and every other field keeps its default. EstimatedFare models either a computed
 * fare or a min/max range, and both forms carry guide comments and a guide URL.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import sharing.presentation.reservation.ReservationArgs
import kotlinx.collections.immutable.ImmutableList
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking
import com.kakao.rentcar.sharing.domain.entity.DriverVerifyInfo
import com.kakao.rentcar.sharing.domain.entity.Fare
import payment4.PaymentInfo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * As an immutable data class, each update is a copy; carId and pickupStationId have no defaults,
 * so every construction must supply them.
 */
data class ReservationState(
    val initialPaymentInfoAsync: Async<PaymentInfo> = Uninitialized,
    val selectedPaymentInfo: PaymentInfo? = null,
    val showPaymentSetUpDialogAsync: Async<PaymentSetupDialogResult> = Uninitialized,
    val confirmBookingAsync: Async<ConfirmBooking> = Uninitialized,
    val isVisibleInitialGuide: Boolean = true,
    val isInitialApiCall: Boolean = true,
    val carId: String,
    val pickupStationId: String,
    val dropOffStationId: String? = null,
    val isEnableReturnPenaltyGuide: Boolean = false,
    val isShowDistanceWarningAsync: Async<Boolean> = Uninitialized,
    val moveToInsuranceAsync: Async<String> = Uninitialized,
    val createBookingAsync: Async<Booking> = Uninitialized,
    val showDriverVerifyInfoAsync: Async<List<DriverVerifyInfo>> = Uninitialized,
    val freeHoldMinutes: Int = 0,
    val requiredVerifyAgreementWithOcrAsync: Async<Boolean> = Uninitialized,
    // 예상 요금
    val fareAsync: Async<Fare> = Uninitialized,
    val estimatedFare: EstimatedFare? = null,
    val couponAlreadyApplied: Async<Boolean> = Uninitialized,
    val userVerifiedAsync: Async<Boolean> = Uninitialized,
    val userVerified: Boolean = false,
    val isUserClicked: Boolean = false,
    val isDriverVerified: Boolean = false,
) : MavericksState {

    /**
     * Because the shared comments and fareGuideUrl live on the interface, a reader can show guide
     * text and a link without checking which variant it holds.
     */
    sealed interface EstimatedFare {
        val comments: ImmutableList<String>
        val fareGuideUrl: String

        /**
         * Holds the duration as separate hour and minute values, with the base fare and a nullable
         * coupon-applied fare kept side by side.
         */
        data class Calculated(
            val hour: Int,
            val minute: Int,
            val timeType: TimeType,
            val fare: Long,
            val couponAppliedFare: Long?,
            override val comments: ImmutableList<String>,
            override val fareGuideUrl: String,
        ) : EstimatedFare {
            enum class TimeType {
                TAKE, USE
            }
        }

        /**
         * Gives a min and max range instead of a single computed amount.
         */
        data class Default(
            val min: Int,
            val max: Int,
            override val comments: ImmutableList<String>,
            override val fareGuideUrl: String,
        ) : EstimatedFare
    }

    /**
     * Mavericks can build the initial state from the screen's args through this constructor; a
     * null dropoffStationId passes straight into the nullable field.
     */
    constructor(args: ReservationArgs) : this(
        carId = args.selectedCarId,
        pickupStationId = args.pickupStationId,
        dropOffStationId = args.dropoffStationId,
    )

    /**
     * Pairs the chosen PaymentInfo with an isAutoNext flag, and is delivered wrapped in
     * showPaymentSetUpDialogAsync.
     */
    data class PaymentSetupDialogResult(
        val paymentInfo: PaymentInfo,
        val isAutoNext: Boolean,
    )
}
