package payment2

import com.kakao.rentcar.rental.domain.entity.ChangeTimeResult
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState
import java.time.ZonedDateTime

data class ChangeTimeAction(
    private val viewModel: PaymentViewModel,
    private val carId: String,
    private val modelId: String,
    private val state: PaymentState,
    private val pickupTime: ZonedDateTime,
    private val dropOffTime: ZonedDateTime
) : Action<ChangeTimeResult> {
    /**
     * Rechecks the car at the new times, reusing the stored pickup position, minimum driver age
     * and selected insurance code.
     */
    override suspend fun invoke(): ChangeTimeResult {
        return viewModel.changeTimeInventoryCar(
            carId = carId,
            modelId = modelId,
            pickupLat = state.bookingPreparingData.pickupInformation.lat,
            pickupLng = state.bookingPreparingData.pickupInformation.lng,
            pickupTime = pickupTime,
            dropOffTime = dropOffTime,
            driverMinAge = state.bookingPreparingData.driverMinAge.value,
            insuranceTypeCode = state.selectedCar.selectedInsuranceType.code,
        )
    }
}
