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
 * Collects the payment choices and booking details into one CreateBookings request; invoke returns
 * the Booking from payBookingsUseCase.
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
    private val extra: String,
    private val section: TiaraTracker.HomeSection?,
) : Action<Booking> {
    override suspend fun invoke(): Booking {
        // requireNotNull throws IllegalArgumentException when a pickup or drop-off address or
        // time, or the driver name or birth date, is null, so the request is never sent.
        return viewModel.payBookingsUseCase(
            CreateBookings(
                modelId = selectedCar.modelId,
                carId = selectedCar.car.id,
                pickupLat = preparingData.pickupInformation.lat,
                pickupLng = preparingData.pickupInformation.lng,
                pickupAddress = requireNotNull(preparingData.pickupInformation.address),
                pickupName = preparingData.pickupInformation.poi,
                pickupTime = requireNotNull(preparingData.pickupInformation.datetime),
                userPickupLat = userLat,
                userPickupLng = userLng,
                dropOffAddress = requireNotNull(preparingData.dropOffInformation.address),
                dropOffName = preparingData.dropOffInformation.poi,
                dropOffTime = requireNotNull(preparingData.dropOffInformation.datetime),
                driverMinAge = preparingData.driverMinAge.value,
                driverName = requireNotNull(driver.name),
                driverDateOfBirth = requireNotNull(driver.dateOfBirth),
                driverContact = driver.contact,
                pickupDetailAddress = state.detailAddress,
                receiveCall = false,
                paymentMethod = method.type.name,
                paymentMethodId = method.id,
                useTPoint = if (method.type == PaymentProviders.PaymentType.TPOINT) null else setup.isUseTPoint,
                partnerId = selectedCar.car.partnerId,
                couponCode = setup.selectedCoupon?.id,
                car = CreateBookings.Car(
                    id = selectedCar.car.id,
                    model = selectedCar.modelId,
                    fare = selectedCar.fare,
                    discountFare = selectedCar.originFare
                ),
                message = extra,
                product = section?.toString(),
                insuranceTypeCode = state.selectedCar.selectedInsuranceType.code,
            )
        )
    }
}
