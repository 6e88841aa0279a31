/*
 * Reads payment extras from a single rental API endpoint and maps the response in two ways: just
 * the coupons, or the whole extra-info object. Both methods send the same nine values to the API.
 * productName is not sent and only goes to the mappers.
 */
package app.rental.repository

import app.rental.repository2.PaymentRepository
import com.kakao.rentcar.rental.data.entity.toCoupon
import com.kakao.rentcar.rental.data.entity.toPaymentExtraInfo
import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import payment4.Coupon2
import rental.data.api.RentalApi

class PaymentExtraInfoRepositoryImpl(private val rentcarApi: RentalApi) : PaymentRepository {

    override suspend fun getCoupons(
        lat: Double,
        lng: Double,
        pickupDatetime: String,
        dropoffDatetime: String,
        driverMinAge: Int,
        carModelId: String,
        carId: String,
        partnerId: String,
        productName: String,
        insuranceType: String
    ): List<Coupon2> {
        // Nothing is cached, so fetching coupons and extra info for one booking makes two
        // identical requests. Each coupon is mapped separately with the product name.
        return rentcarApi.getPaymentExtraInfo(lat, lng, pickupDatetime, dropoffDatetime, driverMinAge, carModelId, carId, partnerId, insuranceType).coupons.map { it.toCoupon(productName)}
    }

    override suspend fun getExtraInfo(
        lat: Double,
        lng: Double,
        pickupDatetime: String,
        dropoffDatetime: String,
        driverMinAge: Int,
        carModelId: String,
        carId: String,
        partnerId: String,
        productName: String,
        insuranceType: String
    ): PaymentExtraInfo {
        // The argument order matters: insuranceType comes right after partnerId, and productName
        // is left out.
        return rentcarApi.getPaymentExtraInfo(lat, lng, pickupDatetime, dropoffDatetime, driverMinAge, carModelId, carId, partnerId, insuranceType).toPaymentExtraInfo(productName)
    }
}
