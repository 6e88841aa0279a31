/*
 * Asks the payment repository for the coupons that apply to a chosen car. The request carries the
 * pickup coordinates, the rental window, the minimum driver age and the insurance type. Both times
 * are turned into network-format strings, and the model id, car id and partner id are all read
 * from SelectedCar. A localized coupon description string is read from resources and sent along.
 */
package app.rentcar.usecase

import app.resources6.StringIds
import app.rental.launch.toNetworkFormat
import app.rental.repository2.PaymentRepository
import app.util.StringProvider
import com.kakao.rentcar.rental.domain.entity.SelectedCar
import payment4.Coupon2
import java.time.ZonedDateTime

class CouponsUseCase(
    private val paymentRepository: PaymentRepository,
    private val resourceProvider: StringProvider
) {
    /**
     * The repository takes positional arguments: coordinates, pickup, drop-off, age, model id, car
     * id, partner id, description, insurance type. Swapping any two same-typed values compiles but
     * sends wrong data.
     */
    suspend operator fun invoke(
        selectedCar: SelectedCar,
        lat: Double,
        lng: Double,
        pickupDatetime: ZonedDateTime,
        dropoffDatetime: ZonedDateTime,
        driverMinAge: Int,
        insuranceType: String
    ): List<Coupon2> =
        paymentRepository.getCoupons(
            lat,
            lng,
            pickupDatetime.toNetworkFormat(),
            dropoffDatetime.toNetworkFormat(),
            driverMinAge,
            selectedCar.modelId,
            selectedCar.car.id,
            selectedCar.car.partnerId,
            resourceProvider.getString(StringIds.rentcar_coupon_description),
            insuranceType
        )
}
