/*
 * Turns one booking record into the domain Booking by renaming fields and building nested values.
 * The booking status and both statuses on its cancellation transaction go through the injected
 * statusMapper. The unexpected-event payload goes through unexpectedMapper, whose result type
 * allows null. Pickup and drop-off locations become Places that use the search keyword as the name
 * and have no place id. A booking with no transaction gets canceled = null.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.LocationData
import com.kakao.japantaxi.data.model.UnexpectedData
import com.kakao.japantaxi.data.model.booking.BookingData
import com.kakao.japantaxi.data.model.booking.BookingTransactionData
import com.kakao.japantaxi.domain.model.Canceled
import com.kakao.japantaxi.domain.model.CanceledBy
import com.kakao.japantaxi.domain.model.Car
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.StartEndPlace
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.Unexpected
import com.kakao.japantaxi.domain.model.booking.Booking

class BookingMapper(
    private val statusMapper: Mapper<String, Status>,
    private val unexpectedMapper: Mapper<UnexpectedData?, Unexpected?>
) : Mapper<BookingData, Booking> {

    private fun mappingPlace(location: LocationData): Place =
        with(location) {
            Place(
                name = searchKeyword,
                address = address,
                point = Point(latitude = latitude, longitude = longitude),
                placeId = null
            )
        }

    private fun mappingStartEndPlace(pickup: LocationData, dropOff: LocationData): StartEndPlace =
        StartEndPlace(
            pickup = mappingPlace(pickup),
            dropOff = mappingPlace(dropOff)
        )

    /**
     * Maps single-letter codes: "B" gives BILLING, "R" gives RIDER and "S" gives ERROR. Null, ""
     * or any other text, including a lower-case "b", gives UNKNOWN.
     */
    private fun mappingCanceledBy(who: String?): CanceledBy =
        when (who) {
            "B" -> CanceledBy.BILLING
            "R" -> CanceledBy.RIDER
            "S" -> CanceledBy.ERROR
            else -> CanceledBy.UNKNOWN
        }

    /**
     * Returns null when there is no transaction. Otherwise the memo becomes the cancellation
     * reason, and both prevStatus and status pass through statusMapper.
     */
    private fun mappingCanceled(bookingTransactionData: BookingTransactionData?): Canceled? {
        return bookingTransactionData?.let {
            Canceled(
                canceledBy = mappingCanceledBy(it.who),
                preStatus = statusMapper.map(it.prevStatus),
                status = statusMapper.map(it.status),
                createdAt = it.createdAt,
                reason = it.memo
            )
        }
    }

    /**
     * The four fields are passed by position, so their order must match Car's constructor
     * parameters.
     */
    private fun mappingCar(booking: BookingData): Car =
        with(booking) {
            Car(
                logoImageUrl,
                companyName,
                radioNumber,
                carType
            )
        }

    override fun map(input: BookingData): Booking =
        with(input) {
            Booking(
                bookingId = srl,
                status = statusMapper.map(status),
                bookingAt = bookingDt,
                hasDestination = isAbleToSetDest,
                hasDriverPosition = isProvideDriverPosition,
                pickupEstimatedAt = pickupDt,
                secretMatchNumber = matchSecret.toString(),
                car = mappingCar(this),
                startEndPlace = mappingStartEndPlace(pickup, dropOff),
                canceled = mappingCanceled(bookingTransaction),
                unexpected = unexpectedMapper.map(resEventNoti)
            )
        }
}
