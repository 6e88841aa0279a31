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
     * Holds at most one detail address, paired with the coordinate it was set for; kept only in
     * memory for this instance.
     */
    private var detailAddress: Pair<LatLng, String>? = null

    /**
     * Copies the domain booking into the request DTO field by field. Only the two datetimes (via
     * toNetworkFormat) and the car (via toCarDTO) are converted; everything else passes through as
     * is.
     */
    override suspend fun createBookings(createBookings: CreateBookings): BookingsVO {
        val createBookingDTO = CreateBookingsDTO(
            carModelId = createBookings.carModelId,
            carId = createBookings.carId,
            pickupLat = createBookings.pickupLat,
            pickupLng = createBookings.pickupLng,
            pickupAddress = createBookings.pickupAddress,
            pickupPoi = createBookings.pickupPoi,
            pickupDatetime = createBookings.pickupDatetime.toNetworkFormat(),
            dropoffLat = createBookings.dropoffLat,
            dropoffLng = createBookings.dropoffLng,
            dropoffAddress = createBookings.dropoffAddress,
            dropoffPoi = createBookings.dropoffPoi,
            dropoffDatetime = createBookings.dropoffDatetime.toNetworkFormat(),
            driverMinAge = createBookings.driverMinAge,
            driverName = createBookings.driverName,
            driverDateOfBirth = createBookings.driverDateOfBirth,
            driverContact = createBookings.driverContact,
            pickupMemo = createBookings.pickupMemo,
            hasAdditionalDriver = createBookings.hasAdditionalDriver,
            paymentMethodType = createBookings.paymentMethodType,
            autoPayCardKey = createBookings.autoPayCardKey,
            useAdditionalTpoint = createBookings.useAdditionalTpoint,
            partnerId = createBookings.partnerId,
            couponId = createBookings.couponId,
            car = createBookings.car.toCarDTO(),
            referrerAppScheme = createBookings.referrerAppScheme,
            referrerPage = createBookings.referrerPage,
            insuranceType = createBookings.insuranceType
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
        // Replaces any earlier entry, so only the most recently set coordinate is remembered.
        this.detailAddress = latlng to detailAddress
    }

    /**
     * Gives back the stored text only when latlng equals the stored coordinate and the text is not
     * blank. Otherwise it returns an empty string, including when nothing is stored.
     */
    override suspend fun getDetailAddress(latlng: LatLng): String {
        detailAddress?.let {
            val (originLatLng, originDetail) = it
            if (latlng == originLatLng && originDetail.isNotBlank()) {
                return originDetail
            }
        }
        return ""
    }
}
