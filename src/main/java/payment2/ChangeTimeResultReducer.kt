/*
 * Reduces the outcome of a time-change request into the payment state. The async value is always
 * recorded. A failure raises a fail counter. A success hands the result to a nested reducer, which
 * rebuilds the booking times, the insurance choice, the fares and the payment info. Loading and
 * uninitialized results only record the async value.
 */
package payment2

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.kakao.rentcar.rental.domain.entity.ChangeTimeResult
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState
import java.time.ZonedDateTime

data class ChangeTimeResultReducer(
    private val pickupTime: ZonedDateTime,
    private val dropOffTime: ZonedDateTime,
    private val async: Async<ChangeTimeResult>,
) : StateReducer<PaymentState> {
    /**
     * Works out every updated piece up front from the result and the state passed at construction,
     * so invoke only swaps those pieces into the current state.
     */
    private data class UpdateTimeInfo(
        private val result: ChangeTimeResult,
        private val state: PaymentState,
        private val pickupTime: ZonedDateTime,
        private val dropOffTime: ZonedDateTime,
    ) : StateReducer<PaymentState> {

        /**
         * If the result offers no insurances, first() below throws NoSuchElementException while
         * this reducer is being built.
         */
        private val updatePickup = state.bookingPreparingData.pickupInformation.copy(
            datetime = pickupTime
        )

        private val updateDropOff = state.bookingPreparingData.dropOffInformation.copy(
            datetime = dropOffTime
        )

        // Keep the currently selected insurance if still offered, otherwise fall back to the first one
        private val insuranceType = result.paymentExtraInfo.insurances
            .find { it.insuranceType == state.selectedCar.selectedInsuranceType }
            ?: result.paymentExtraInfo.insurances.first()

        private val updateData = state.bookingPreparingData.copy(
            pickupInformation = updatePickup,
            dropOffInformation = updateDropOff
        )

        /**
         * Throws IllegalArgumentException when the result has no car. The fares follow the chosen
         * insurance: if the selected type is no longer offered, the fares of the first offered
         * insurance are used.
         */
        private val updateSelect = state.selectedCar.copy(
            car = requireNotNull(result.car),
            selectedInsuranceType = insuranceType.insuranceType,
            fare = insuranceType.fare,
            originFare = insuranceType.originFare,
        )

        override fun invoke(current: PaymentState): PaymentState {
            return current.copy(
                bookingPreparingData = updateData,
                paymentExtraInfo = result.paymentExtraInfo,
                selectedCar = updateSelect,
                selectedPaymentInfo = result.paymentInfo,
            )
        }
    }

    override fun invoke(state: PaymentState): PaymentState {
        // The counter below reads the incoming state, so if changeTimeFailCount was 2, a failure
        // makes it 3.
        val paymentState = state.copy(changePickupDropOffDateTimeAsync = async)

        return when (async) {
            is Fail -> {
                paymentState.copy(changeTimeFailCount = state.changeTimeFailCount + 1)
            }
            is Success -> {
                // paymentState is passed both as the source and as the state being updated, so the
                // async value recorded above survives the update.
                UpdateTimeInfo(
                    async(),
                    paymentState,
                    pickupTime,
                    dropOffTime,
                )(paymentState)
            }
            else -> paymentState
        }

    }

}
