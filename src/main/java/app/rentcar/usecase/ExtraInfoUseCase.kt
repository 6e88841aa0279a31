/*
 * Requests payment extra info for a car from the payment repository, using the same argument set
 * that CouponsUseCase sends for coupons. Pickup and drop-off become network-format strings. The
 * car id and partner id come from Inventory.Car, while the model id is passed in separately. The
 * coupon description resource string is included as well.
 */
package app.rentcar.usecase

import app.resources6.StringIds
import app.rental.launch.toNetworkFormat
import app.rental.repository2.PaymentRepository
import app.util.StringProvider
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import java.time.ZonedDateTime

class ExtraInfoUseCase(
    private val paymentRepository: PaymentRepository,
    private val resourceProvider: StringProvider
) {
    /**
     * The argument order must match the repository: coordinates, pickup, drop-off, age, model id,
     * car id, partner id, description, insurance type. Same-typed values swapped by mistake would
     * still compile.
     */
    suspend operator fun invoke(
        carModelId: String,
        car: Inventory.Car,
        lat: Double,
        lng: Double,
        pickupDatetime: ZonedDateTime,
        dropoffDatetime: ZonedDateTime,
        driverMinAge: Int,
        insuranceType: String
    ): PaymentExtraInfo =
        paymentRepository.getExtraInfo(
            lat,
            lng,
            pickupDatetime.toNetworkFormat(),
            dropoffDatetime.toNetworkFormat(),
            driverMinAge,
            carModelId,
            car.id,
            car.partnerId,
            resourceProvider.getString(StringIds.rentcar_coupon_description),
            insuranceType
        )
}
