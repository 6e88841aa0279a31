/*
 * Action that builds a booking creation request from the chosen car, the trip data, the driver,
 * the payment method and the coupon and T-point setup. It submits the request through the view
 * model's pay use case and returns the created Booking, which BookingResultReducer can store as an
 * async result.
 */
package payment2

import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.CreateBookings
import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.rental.domain.entity.SelectedCar
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentState
import payment4.PaymentProviders
import app.sharing.tiara.TiaraTracker

/**
 * extra and section become the referrer app scheme and the referrer page, and both may be null.
 * The drop-off coordinates come from userLat and userLng.
 */
data class CreateBookingAction(
    private val viewModel: PaymentViewModel,
    private val selectedCar: SelectedCar,
    private val preparingData: BookingPreparingData,
    private val userLat: Double,
    private val userLng: Double,
    private val driver: PaymentExtraInfo.Driver,
    private val state: PaymentState,
    private val method: PaymentProviders.PaymentMethod2,
    private val setup: PaymentSetupData,
    private val extra: String?,
    private val section: TiaraTracker.HomeSection?,
) : Action<Booking> {
    /**
     * If the pickup or drop-off address or time, the driver name or the date of birth is null,
     * requireNotNull throws IllegalArgumentException before the use case runs. Extra T-point use
     * is sent as null when the method itself is TPOINT and otherwise follows setup.isUseTPoint.
     * hasAdditionalDriver is always false, and the insurance code is read from state rather than
     * from selectedCar.
     */
    override suspend fun invoke(): Booking {
        return viewModel.payBookingsUseCase(
            CreateBookings(
                carModelId = selectedCar.modelId,
                carId = selectedCar.car.id,
                pickupLat = preparingData.pickupInformation.lat,
                pickupLng = preparingData.pickupInformation.lng,
                pickupAddress = requireNotNull(preparingData.pickupInformation.address),
                pickupPoi = preparingData.pickupInformation.poi,
                pickupDatetime = requireNotNull(preparingData.pickupInformation.datetime),
                dropoffLat = userLat,
                dropoffLng = userLng,
                dropoffAddress = requireNotNull(preparingData.dropOffInformation.address),
                dropoffPoi = preparingData.dropOffInformation.poi,
                dropoffDatetime = requireNotNull(preparingData.dropOffInformation.datetime),
                driverMinAge = preparingData.driverMinAge.value,
                driverName = requireNotNull(driver.name),
                driverDateOfBirth = requireNotNull(driver.dateOfBirth),
                driverContact = driver.contact,
                pickupMemo = state.detailAddress,
                hasAdditionalDriver = false,
                paymentMethodType = method.type.name,
                autoPayCardKey = method.id,
                useAdditionalTpoint = if (method.type == PaymentProviders.PaymentMethodType2.TPOINT) null else setup.isUseTPoint,
                partnerId = selectedCar.car.partnerId,
                couponId = setup.selectedCoupon?.id,
                car = CreateBookings.Car(
                    id = selectedCar.car.id,
                    carModelId = selectedCar.modelId,
                    fare = selectedCar.fare,
                    originFare = selectedCar.originFare
                ),
                referrerAppScheme = extra,
                referrerPage = section?.toString(),
                insuranceType = state.selectedCar.selectedInsuranceType.code,
            )
        )
    }
}
