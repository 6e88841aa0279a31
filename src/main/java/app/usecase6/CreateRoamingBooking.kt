/*
 * Submits a booking built from the request plus the region and time zone saved in the session
 * state, then stores the returned serial in that state. A missing pick-up, drop-off, saved session
 * data or boarding time throws IllegalStateException before the remote call.
 */
package app.usecase6

import app.booking.model2.RequestBookingVo
import app.format2.GALNEMEX_ZONED_FORMAT
import app.galnemex.push.RoamingRepository
import booking.BookingResponse
import booking.session.BookingSessionState
import booking.toBookingLocation
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.user.domain.repository.UserRepository
import java.time.ZoneId

class CreateRoamingBooking(
    private val roamingRemoteRepository: RoamingRepository,
    private val roamingLocalRepository: BookingSessionState,
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(requestBookingVo: RequestBookingVo): BookingResponse {
        val pickUp = requestBookingVo.boardingInfo.pickUp ?: throw IllegalStateException()
        val dropOff = requestBookingVo.boardingInfo.dropOff ?: throw IllegalStateException()
        val timeZone = roamingLocalRepository.getSavedInstanceData()?.timeZone
            ?: throw IllegalStateException()
        val regionSrl = roamingLocalRepository.getSavedInstanceData()?.regionSrl
            ?: throw IllegalStateException()
        val phoneNum = resolvePhone(requestBookingVo.contact)
        // Moves the boarding instant into the saved zone before formatting, so 09:00 at UTC+9
        // becomes 10:00 in a UTC+10 zone; ZoneId.of throws if timeZone is not a valid zone id.
        val boardingDateStr = requestBookingVo.boardingInfo.boardingDateTime
            ?.withZoneSameInstant(ZoneId.of(timeZone))
            ?.format(GALNEMEX_ZONED_FORMAT)
            ?: throw IllegalStateException()
        val bookingResponse = roamingRemoteRepository.postBooking(
            regionSrl,
            pickUp.toBookingLocation(),
            dropOff.toBookingLocation(),
            requestBookingVo.estimateSrl,
            requestBookingVo.paymentMethod.id,
            requestBookingVo.paymentMethod.type.name,
            requestBookingVo.tPointApplied,
            requestBookingVo.couponId,
            phoneNum,
            boardingDateStr,
            requestBookingVo.boardingInfo.adultCount,
            requestBookingVo.boardingInfo.infantCount,
            requestBookingVo.boardingInfo.carSeatMediumCount,
            requestBookingVo.boardingInfo.carSeatSmallCount,
        )
        // The serial is saved only after postBooking returns, so a failed request leaves the
        // previous serial in place.
        roamingLocalRepository.bookingSrl = bookingResponse.srl
        return bookingResponse
    }

    /**
     * Myself fetches the user's stored phone from the repository, while any other contact uses its
     * own number.
     */
    private suspend fun resolvePhone(contact: Contact): String =
        when (contact) {
            is Contact.Myself -> userRepository.fetchUserSuspend(false).phone
            is Contact.OtherContact -> contact.number
        }
}
