/*
 * Declares two suspending queries, for coupons and for extra payment info, that take the same
 * location, rental window, driver age and car identifiers.
 */
package app.rental.repository2

import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import payment4.Coupon2

interface PaymentRepository {
    suspend fun getCoupons(
        lat: Double,
        lng: Double,
        pickupDatetime: String,
        dropoffDatetime: String,
        driverMinAge: Int,
        carModelId: String,
        carId: String,
        partnerId: String,
        productName: String,
        insuranceType: String,
    ): List<Coupon2>

    /**
     * Takes exactly the parameters of getCoupons, so both can be called with one set of booking
     * details.
     */
    suspend fun getExtraInfo(
        lat: Double,
        lng: Double,
        pickupDatetime: String,
        dropoffDatetime: String,
        driverMinAge: Int,
        carModelId: String,
        carId: String,
        partnerId: String,
        productName: String,
        insuranceType: String,
    ): PaymentExtraInfo
}
