package com.kakao.japantaxi.core.repository

import com.kakao.japantaxi.core.network.api.JapanTaxiApi
import com.kakao.japantaxi.data.model.CurrencyData
import com.kakao.japantaxi.data.model.JourneyDataSource
import com.kakao.japantaxi.data.model.LocationData
import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.data.model.PointData
import com.kakao.japantaxi.data.model.PositionData
import com.kakao.japantaxi.data.model.booking.BookingBody
import com.kakao.japantaxi.data.model.booking.BookingData
import com.kakao.japantaxi.data.model.exception.DataException
import com.kakao.japantaxi.domain.model.exception.DomainException
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.domain.model.Journey
import com.kakao.japantaxi.domain.model.Marker
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.booking.Booking
import ride.mapping.Mapper

/**
 * The ride being set up (its pickup and drop-off) and the bookings made on the server.
 */
class BookingRepository(
    private val api: JapanTaxiApi,
    private val journeyDataSource: JourneyDataSource,
    private val placeToData: Mapper<Place, PlaceData>,
    private val currencyMapper: Mapper<CurrencyData, Currency>,
    private val bookingMapper: Mapper<BookingData, Booking>,
    private val validationException: Mapper<DataException, DomainException>,
    private val cancelException: Mapper<DataException, DomainException>,
    private val markerMapper: Mapper<Pair<BookingData, PositionData>, Marker>
) {
    /** The pickup and drop-off chosen for the next booking. */
    var pickup: Place? = null
    var dropOff: Place? = null

    /** The journey the server estimates between the chosen pickup and drop-off. */
    suspend fun getJourney(): Journey = call {
        val from = requireNotNull(pickup) { "no pickup chosen" }
        val to = requireNotNull(dropOff) { "no drop-off chosen" }
        val journey = requireNotNull(journeyDataSource.get(placeToData.map(from).toPoint(), placeToData.map(to).toPoint()))
        Journey(
            journeyId = journey.journeyId,
            pickupName = from.name,
            dropOffName = to.name,
            callFare = journey.callFare,
            midnightFare = journey.midnightFare,
            journeyFare = journey.journeyFare,
            currency = currencyMapper.map(journey.currency),
            path = journey.path.map { Point(it.latitude, it.longitude) },
            journeyEta = journey.journeyEta,
            pickupEta = journey.pickupEta,
            distance = journey.distance
        )
    }

    /**
     * Books the chosen ride on the journey the server estimated for it, paid with the card;
     * answers the booking's id.
     */
    suspend fun book(autoPayCardKey: String, couponId: String?): Long = call(validationException) {
        val pickupData = placeToData.map(requireNotNull(pickup) { "no pickup chosen" })
        val dropOffData = placeToData.map(requireNotNull(dropOff) { "no drop-off chosen" })
        val journey = journeyDataSource.get(pickupData.toPoint(), dropOffData.toPoint())
        requireNotNull(api.postBooking(
            BookingBody(
                countryCode = COUNTRY_CODE,
                pickup = pickupData.toLocation(),
                dropOff = dropOffData.toLocation(),
                autoPayCardKey = autoPayCardKey,
                distance = journey?.distance ?: 0L,
                estimateSrl = journey?.journeyId,
                couponId = couponId
            )
        ).srl)
    }

    suspend fun getBooking(bookingId: Long): Booking = call(cancelException) { bookingMapper.map(api.getBooking(bookingId)) }

    /** The booking's places and state on the map with its taxi where the company tells it is. */
    suspend fun getMarker(bookingId: Long): Marker = call(cancelException) {
        markerMapper.map(api.getBooking(bookingId) to api.getPosition(bookingId))
    }

    /** A new request for a booking no taxi took; answers the new booking's id. */
    suspend fun retryBooking(bookingId: Long): Long = call(validationException) {
        requireNotNull(api.retryBooking(bookingId).srl)
    }

    /** The rider confirms the ride ended at the drop-off. */
    suspend fun completeBooking(bookingId: Long): Booking = call(cancelException) {
        bookingMapper.map(api.completeBooking(bookingId))
    }

    /** Cancels the booking for the reason picked (none: -1 or null) and the words typed, if any. */
    suspend fun cancelBooking(bookingId: Long, reasonId: Long? = null, reason: String? = null): Booking = call(cancelException) {
        bookingMapper.map(api.deleteBooking(bookingId, reasonId?.takeIf { it >= 0 }, reason))
    }

    /** Sends the rider's claim about the booking: the question and the answers picked (none for a notice). */
    suspend fun sendClaim(bookingId: Long, questionId: Long, answerIds: List<Long>) = call {
        api.postClaim(bookingId, questionId, answerIds.joinToString(","))
    }

    private fun PlaceData.toPoint() = PointData(latitude, longitude)

    private fun PlaceData.toLocation() = LocationData(latitude, longitude, address, name)

    companion object {
        const val COUNTRY_CODE = "JP"
    }
}
