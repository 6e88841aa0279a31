/*
 * Implements BookingService as a thin adapter over SharingApi, holding no state beyond the
 * injected API. Each method makes one suspend call, turning domain arguments into request DTOs
 * and, for most methods, mapping the response into a domain entity through mapper extensions.
 * Errors from the network call reach the caller unchanged.
 */
package sharing.repository

import app.sharing.api.SharingApi
import app.sharing.repository.BookingService
import com.kakao.rentcar.sharing.data.entity.CancelBookingDTO
import com.kakao.rentcar.sharing.data.entity.UpdateFenteViaDTO
import com.kakao.rentcar.sharing.data.entity.mapper.toBooking
import com.kakao.rentcar.sharing.data.entity.mapper.toConfirmBooking
import com.kakao.rentcar.sharing.data.entity.mapper.toCreateBookingDTO
import com.kakao.rentcar.sharing.data.entity.mapper.toBookingCancellation
import com.kakao.rentcar.sharing.data.entity.mapper.toCancelInfo
import com.kakao.rentcar.sharing.data.entity.mapper.toContract
import com.kakao.rentcar.sharing.data.entity.mapper.toSendPhotoUrlsDTO
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.domain.entity.CancelInfo
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking
import com.kakao.rentcar.sharing.domain.entity.Contract
import com.kakao.rentcar.sharing.domain.entity.CreateBookingData
import com.kakao.rentcar.sharing.domain.entity.PhotoUrls

internal class SharingBookingRepositoryImpl(
    private val sharingApi: SharingApi
) : BookingService {
    /**
     * holdFee becomes the CancelBookingDTO request body, and the return type is inferred from
     * toBookingCancellation.
     */
    override suspend fun cancelBooking(bookingId: String, holdFee: Long) =
        sharingApi.cancelBooking(bookingId, CancelBookingDTO(holdFee)).toBookingCancellation()

    /**
     * The two skip flags are not separate request parameters; toCreateBookingDTO folds them into
     * the request body.
     */
    override suspend fun createBooking(
        createBookingData: CreateBookingData,
        skipUserVerify: Boolean,
        skipDeviceAuth: Boolean
    ): Booking = sharingApi.createBooking(
            createBookingData.toCreateBookingDTO(
                skipUserVerify,
                skipDeviceAuth
            )
        ).toBooking()

    override suspend fun getBooking(bookingId: String): Booking =
        sharingApi.getBooking(bookingId).toBooking()

    override suspend fun getCancelInfo(bookingId: String): CancelInfo =
        sharingApi.getCancelInfo(bookingId).toCancelInfo()

    /**
     * A null endStationId goes to the API as is. productName is never sent and is only used when
     * mapping the response.
     */
    override suspend fun getConfirmBooking(
        carId: String,
        startStationId: String,
        endStationId: String?,
        productName: String
    ): ConfirmBooking = sharingApi.getConfirmBooking(carId, startStationId, endStationId)
        .toConfirmBooking(productName)

    override suspend fun getContract(bookingId: String): Contract =
        sharingApi.getContract(bookingId).toContract()

    /**
     * Only the auth_upload_url field of the response is returned.
     */
    override suspend fun getPhotoUploadUrl(bookingId: String): String =
        sharingApi.getPhotoUploadUrl(bookingId).auth_upload_url

    /**
     * The API result is returned without mapping, so the return type follows
     * SharingApi.sendPhotoUrls.
     */
    override suspend fun sendPhotoUrls(bookingId: String, photoUrls: PhotoUrls) =
        sharingApi.sendPhotoUrls(bookingId, photoUrls.toSendPhotoUrlsDTO())

    /**
     * stationId becomes the UpdateFenteViaDTO request body, and the API result is returned without
     * mapping.
     */
    override suspend fun updateFenteVia(bookingId: String, stationId: String) =
        sharingApi.updateFenteVia(bookingId, UpdateFenteViaDTO(stationId))
}
