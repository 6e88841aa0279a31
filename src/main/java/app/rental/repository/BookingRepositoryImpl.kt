/*
 * Builds booking requests for the rental API and keeps one remembered detail address in memory.
 * createBookings copies every field of the domain object into the snake_case request DTO. Along
 * the way it formats both datetimes and the car for the network, then returns the API's response.
 * getBooking fetches a booking by id. The detail-address methods share one nullable pair of
 * coordinates and text, so a later set replaces the earlier one and clear empties it.
 */
package app.rental.repository

import app.rental.launch.toNetworkFormat
import app.rental.repository2.BookingRepository
import com.kakao.rentcar.rental.data.entity.BookingsVO
import com.kakao.rentcar.rental.data.entity.CreateBookingsDTO
import com.kakao.rentcar.rental.data.entity.toCarDTO
import com.kakao.rentcar.rental.domain.entity.CreateBookings
import com.kakao.t.library.core.model.LatLng
import rental.data.api.RentalApi

class BookingRepositoryImpl(
    private val rentcarApi: RentalApi
) : BookingRepository {
    /**
     * Holds at most one coordinate/text pair and is never persisted, so it lives only as long as
     * this instance.
     */
    private var detailAddress: Pair<LatLng, String>? = null

    override suspend fun createBookings(createBookings: CreateBookings): BookingsVO {
        val createBookingDTO = CreateBookingsDTO(
            car_model_id = createBookings.carModelId,
            car_id = createBookings.carId,
            pickup_lat = createBookings.pickupLat,
            pickup_lng = createBookings.pickupLng,
            pickup_address = createBookings.pickupAddress,
            pickup_poi = createBookings.pickupPoi,
            pickup_datetime = createBookings.pickupDatetime.toNetworkFormat(),
            dropoff_lat = createBookings.dropoffLat,
            dropoff_lng = createBookings.dropoffLng,
            dropoff_address = createBookings.dropoffAddress,
            dropoff_poi = createBookings.dropoffPoi,
            dropoff_datetime = createBookings.dropoffDatetime.toNetworkFormat(),
            driver_min_age = createBookings.driverMinAge,
            driver_name = createBookings.driverName,
            driver_date_of_birth = createBookings.driverDateOfBirth,
            driver_contact = createBookings.driverContact,
            pickup_memo = createBookings.pickupMemo,
            has_additional_driver = createBookings.hasAdditionalDriver,
            payment_method_type = createBookings.paymentMethodType,
            auto_pay_card_key = createBookings.autoPayCardKey,
            use_additional_tpoint = createBookings.useAdditionalTpoint,
            partner_id = createBookings.partnerId,
            coupon_id = createBookings.couponId,
            car = createBookings.car.toCarDTO(),
            referrer_app_scheme = createBookings.referrerAppScheme,
            referrer_page = createBookings.referrerPage,
            insurance_type = createBookings.insuranceType
        )
        return rentcarApi.createBookings(createBookingDTO)
    }

    override suspend fun getBooking(bookingId: String): BookingsVO {
        return rentcarApi.getBookings(bookingId)
    }

    override suspend fun clearDetailAddress() {
        detailAddress = null
    }

    override suspend fun setDetailAddress(latlng: LatLng, detailAddress: String) {
        this.detailAddress = latlng to detailAddress
    }

    override suspend fun getDetailAddress(latlng: LatLng): String {
        detailAddress?.let {
            val (originLatLng, originDetail) = it
            // The stored text is returned only when the coordinates compare equal with == and the
            // text is not blank. For example, after set(A, "2F"), get(A) gives "2F", but get(B),
            // or get(A) after set(A, " "), yields an empty string.
            if (latlng == originLatLng && originDetail.isNotBlank()) {
                return originDetail
            }
        }
        // An empty string covers no stored pair, other coordinates and blank text alike.
        return ""
    }
}
