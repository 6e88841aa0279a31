/*
 * Requests roaming product estimates for a boarding and returns the estimates of the first product
 * in the response. It needs pick-up, drop-off, boarding time and the saved regionSrl. It sends
 * coordinates as strings along with passenger and car seat counts.
 */
package app.usecase6

import app.booking.model2.BoardingInfo
import app.format2.GALNEMEX_ZONED_FORMAT
import app.galnemex.push.RoamingRepository
import app.model3.Product
import booking.session.BookingSessionState

class GetRoamingEstimates(
    private val roamingRemoteRepository: RoamingRepository,
    private val roamingLocalRepository: BookingSessionState,
) {

    suspend operator fun invoke(
        boardingInfo: BoardingInfo,
        riderLocationCountryCode: String
    ): List<Product> {
        // Each missing required value throws an IllegalStateException with no message, so callers
        // must fill pick-up, drop-off and boarding time first.
        val pickUp = boardingInfo.pickUp ?: throw IllegalStateException()
        val dropOff = boardingInfo.dropOff ?: throw IllegalStateException()
        // The boarding time is sent as a string in GALNEMEX_ZONED_FORMAT.
        val boardingDateTime = boardingInfo.boardingDateTime?.format(GALNEMEX_ZONED_FORMAT)
            ?: throw IllegalStateException()
        // Read from the session's saved instance data; missing data throws as well.
        val regionSrl = roamingLocalRepository.getSavedInstanceData()?.regionSrl
            ?: throw IllegalStateException()

        // Only the first element of the response is used, and its estimates become the result.
        return roamingRemoteRepository.getProducts(
            regionSrl = regionSrl,
            pickUpLat = pickUp.latitude.toString(),
            pickUpLng = pickUp.longitude.toString(),
            pickUpSearchKeyword = pickUp.name,
            pickUpPlaceId = pickUp.placeId,
            dropOffLat = dropOff.latitude.toString(),
            dropOffLng = dropOff.longitude.toString(),
            dropOffSearchKeyword = dropOff.name,
            dropOffPlaceId = dropOff.placeId,
            adultCount = boardingInfo.adultCount,
            infantCount = boardingInfo.infantCount,
            carSeatMedium = boardingInfo.carSeatMediumCount,
            carSeatSmall = boardingInfo.carSeatSmallCount,
            bookingDt = boardingDateTime,
            riderLocationCountryCode = riderLocationCountryCode,
        ).first().estimates
    }
}
