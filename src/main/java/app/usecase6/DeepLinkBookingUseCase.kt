/*
 * Turns an optional push and deep link into the Destination screen to open. A booking serial is
 * read from the session state first, or else from the deep link's booking_srl query value, and is
 * then written back to the session. Without a serial, the deep link's path decides what opens: a
 * plain map with address search on, or, for "/set", a map preloaded with a BoardingInfo rebuilt
 * from query values. With a serial, the booking is fetched from the remote repository, and its
 * status picks the destination.
 */
package app.usecase6

import app.booking.model2.BoardingInfo
import app.format2.GALNEMEX_ZONED_FORMAT
import app.galnemex.push.RoamingRepository
import app.links.DeepLink
import app.model3.Destination
import app.model3.Location2
import app.model3.PushNotification
import app.model3.ZoneType
import booking.BookingStatus
import booking.isOperation
import booking.cancellation.NoShowType
import booking.session.BookingSessionState
import com.kakao.t.library.contactchooserdialog.model.Contact
import java.time.ZonedDateTime

class DeepLinkBookingUseCase(
    private val roamingRemoteRepository: RoamingRepository,
    private val roamingLocalRepository: BookingSessionState,
) {

    suspend operator fun invoke(
        push: PushNotification?,
        deepLink: DeepLink?,
    ): Destination {
        // The session value wins, and the deep link is read only when none is stored. Its parsed
        // value, null included, is stored so that later calls reuse it. A value such as "12a"
        // gives null from toLongOrNull rather than throwing.
        var bookingSrl = roamingLocalRepository.bookingSrl
        if (bookingSrl == null) {
            bookingSrl = deepLink?.query?.get("booking_srl")?.toLongOrNull()
            roamingLocalRepository.bookingSrl = bookingSrl
        }

        // 1. booking srl 없는 경우
        if (bookingSrl == null) {
            deepLink ?: return Destination.Map2(
                boardingInfo = null,
                null,
                enabledAddressSearch = true,
            )

            // 1-1. 예약 이어하기
            val path = deepLink.path ?: return Destination.Map2(
                boardingInfo = null,
                null,
                enabledAddressSearch = true,
            )
            // This is an exact string match, so "/set/" or "/SET" falls to the else branch and
            // opens the plain map.
            if (path.equals("/set")) {
                val query = deepLink.query ?: throw IllegalStateException("date is null")
                // The date must match GALNEMEX_ZONED_FORMAT, or parse() throws.
                val time = ZonedDateTime.parse(
                    query["date"] ?: throw IllegalStateException("date is null"),
                    GALNEMEX_ZONED_FORMAT,
                )
                // The value is compared against each ZoneType's value, and a missing or unknown
                // value finds no match, so building pickUp throws.
                val originZoneTypeValue = query["origin_zone_type"]

                val boardingInfo = BoardingInfo(
                    contact = Contact.Myself,
                    pickUp = Location2(
                        name = query["origin_name"] ?: throw IllegalStateException(),
                        latitude = query["origin_lat"]?.toDouble() ?: throw IllegalStateException(),
                        longitude = query["origin_lng"]?.toDouble()
                            ?: throw IllegalStateException(),
                        formattedAddress = query["origin_address"] ?: throw IllegalStateException(),
                        placeId = query["origin_id"] ?: throw IllegalStateException(),
                        zoneType = ZoneType.entries
                            .firstOrNull { it.value == originZoneTypeValue }
                            ?: throw IllegalStateException(),
                    ),
                    dropOff = Location2(
                        name = query["dest_name"] ?: throw IllegalStateException(),
                        latitude = query["dest_lat"]?.toDouble() ?: throw IllegalStateException(),
                        longitude = query["dest_lng"]?.toDouble() ?: throw IllegalStateException(),
                        formattedAddress = query["dest_address"] ?: throw IllegalStateException(),
                        placeId = query["dest_id"] ?: throw IllegalStateException(),
                    ),
                    boardingDateTime = time,
                    adultCount = query["adult_count"]?.toInt() ?: throw IllegalStateException(),
                    infantCount = query["infant_count"]?.toInt() ?: throw IllegalStateException(),
                    carSeatMediumCount = query["car_seat_med_count"]?.toInt()
                        ?: throw IllegalStateException(),
                    carSeatSmallCount = query["car_seat_small_count"]?.toInt()
                        ?: throw IllegalStateException(),
                    ref = query["ref"],
                )

                return Destination.Map2(boardingInfo = boardingInfo, null, enabledAddressSearch = false)
            } else {
                return Destination.Map2(
                    boardingInfo = null,
                    null,
                    enabledAddressSearch = true,
                )
            }
        }

        // 2. booking srl 있는 경우
        val roaming = roamingRemoteRepository.getBooking(bookingSrl)

        // Branch order matters here. With a deep link, COMPLETED, NO_SHOW and CANCELED all go to
        // history detail first, so the Complete and NoShow2 branches below are reached only when
        // deepLink is null. A CANCELED booking without a deep link ends in Booking2 unless
        // isOperation accepts it.
        return when {
            deepLink != null && listOf(
                BookingStatus.COMPLETED,
                BookingStatus.NO_SHOW,
                BookingStatus.CANCELED,
            ).contains(roaming.status) -> {
                Destination.HistoryDetail(bookingSrl)
            }

            roaming.status.isOperation() -> Destination.Operation(
                ordFirebaseMessagingData = push,
                false,
            )

            roaming.status == BookingStatus.COMPLETED -> Destination.Complete
            roaming.status == BookingStatus.NO_SHOW -> Destination.NoShow2(NoShowType.BY_PASSENGER)
            else -> Destination.Booking2
        }
    }
}
