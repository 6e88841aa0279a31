/*
 * Covers a booking's life cycle through suspending calls: a confirmation preview for a car and
 * stations, creation, lookup, cancel info and cancellation with a hold fee, the contract, a photo
 * upload URL and photo URL submission, and updating a via station.
 */
package app.sharing.repository

import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.domain.entity.BookingCancellation
import com.kakao.rentcar.sharing.domain.entity.CancelInfo
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking
import com.kakao.rentcar.sharing.domain.entity.Contract
import com.kakao.rentcar.sharing.domain.entity.CreateBookingData
import com.kakao.rentcar.sharing.domain.entity.PhotoUrls

interface BookingService {
    /**
     * endStationId is nullable, so a confirmation can be requested without an end station.
     */
    suspend fun getConfirmBooking(
        carId: String,
        startStationId: String,
        endStationId: String?,
        productName: String,
    ): ConfirmBooking

    /**
     * The skipUserVerify and skipDeviceAuth flags are passed on each call, so the caller decides
     * per booking whether those steps are skipped.
     */
    suspend fun createBooking(
        createBookingData: CreateBookingData,
        skipUserVerify: Boolean,
        skipDeviceAuth: Boolean
    ): Booking

    suspend fun getBooking(bookingId: String): Booking
    suspend fun getCancelInfo(bookingId: String): CancelInfo
    suspend fun cancelBooking(bookingId: String, holdFee: Long): BookingCancellation
    suspend fun getContract(bookingId: String): Contract
    suspend fun getPhotoUploadUrl(bookingId: String): String
    suspend fun sendPhotoUrls(bookingId: String, photoUrls: PhotoUrls)
    suspend fun updateFenteVia(bookingId: String, stationId: String)
}
