/*
 * Declares suspending operations that cache a detail address per coordinate and that create and
 * fetch bookings, both returned as BookingsVO.
 */
package app.rental.repository2

import com.kakao.rentcar.rental.data.entity.BookingsVO
import com.kakao.rentcar.rental.domain.entity.CreateBookings
import com.kakao.t.library.core.model.LatLng

interface BookingRepository {
    /**
     * Nullable result, so callers must handle the case where there is no address.
     */
    suspend fun getDetailAddress(latlng: LatLng): String?

    suspend fun setDetailAddress(latlng: LatLng, detailAddress: String)

    suspend fun clearDetailAddress()

    suspend fun createBookings(createBookings: CreateBookings): BookingsVO

    suspend fun getBooking(bookingId: String): BookingsVO
}
