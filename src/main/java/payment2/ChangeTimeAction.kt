/*
 * Action that has the view model re-check one car's inventory for new pickup and drop-off times,
 * returning the change result that ChangeTimeResultReducer then folds into the payment state.
 */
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
     * Location, driver minimum age and insurance code come from the state snapshot captured when
     * the action was built, so state changes after that do not reach this request.
     */
    override suspend fun invoke(): ChangeTimeResult {
        return viewModel.changeTimeInventoryCar(
            carModelId = modelId,
            carId = carId,
            lat = state.bookingPreparingData.pickupInformation.lat,
            lng = state.bookingPreparingData.pickupInformation.lng,
            pickupDatetime = pickupTime,
            dropoffDatetime = dropOffTime,
            driverMinAge = state.bookingPreparingData.driverMinAge.value,
            insuranceType = state.selectedCar.selectedInsuranceType.code,
        )
    }
}
