/*
 * Turns a ParkingLot into the RecommendParkingLot the home lists and marks. Only the lot's
 * available price items count toward its price and marker, and a ticket takes precedence over the
 * time rate. Prices become won strings through ResourceProvider, or empty strings when unknown.
 */
package viewmodel

import app.resource.ResourceProvider
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.PriceItemType
import com.kakao.parking.domain.model.RecommendParkingLot
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.taxi.R
import com.kakao.vectormap.LatLng

/**
 * A lot of the home's lot search as the home lists and marks it: the marker by what the lot sells
 * (a ticket, a visit discount or the time rate), the camera points from [destination] to the lot,
 * the walking time of its route, its best price and its first free-parking offer.
 */
internal fun ParkingLot.toRecommendParkingLot(destination: Coordinate, resources: ResourceProvider): RecommendParkingLot {
    // Unavailable items are dropped first. A lot with none left is still listed, but with enabled
    // false.
    val available = priceItems.filter { it.available }
    val ticket = available.firstOrNull { it.priceType == PriceItemType.TICKET_ITEM }
    val time = available.firstOrNull { it.priceType == PriceItemType.TIME_ITEM }
    val enabled = available.isNotEmpty()
    val partnership = isPartnership()
    // Takes the ticket if there is one, else the time item. From that item it prefers
    // estimatedFieldPrice over estimatedParkingPrice, and it is null when neither item exists.
    val bestPrice = (ticket ?: time)?.let { it.estimatedFieldPrice ?: it.estimatedParkingPrice }
    // A ticket wins over visit-discount support, which wins over the time rate. So a lot with both
    // a ticket and visit discount gets a Ticket marker.
    val marker = when {
        ticket != null -> RecommendParkingLot.Marker.Ticket(bestPrice.toWon(resources), partnership, enabled)
        visitDiscountSupported -> RecommendParkingLot.Marker.VisitDiscount(bestPrice.toWon(resources), partnership, enabled)
        else -> RecommendParkingLot.Marker.Time(bestPrice.toWon(resources), partnership, enabled)
    }
    val freeParking = freeParkingInfos?.firstOrNull()?.let {
        RecommendParkingLot.FreeParking(placeName = it.placeNameFull, discount = it.freeParking)
    }
    // The camera points are the destination first, then the lot. Route segments stay empty here,
    // and selectTicketId is -1 when no ticket is available.
    return RecommendParkingLot(
        id = id,
        marker = marker,
        routeCameraPoint = arrayOf(
            LatLng.from(destination.latitude, destination.longitude),
            LatLng.from(coord.lat, coord.lng),
        ),
        routePolylineSegments = emptyList(),
        thumb = mainPhotoThumb ?: photos?.firstOrNull(),
        name = name,
        isAvailableTicket = ticket != null,
        isAvailableParkingPass = usableAuto,
        timeOnWalk = route?.let { resources.getStringFormat(R.string.parking_recommend_min_walk, it.timeOnWalk()) },
        estimatedItemPrice = bestPrice?.let {
            // secondPrice shows the time item's field price next to the ticket price only when a
            // ticket is the main price. Otherwise it is null.
            RecommendParkingLot.EstimatedItemPrice(
                price = it.toWon(resources),
                secondPrice = time?.takeIf { ticket != null }?.estimatedFieldPrice?.toWon(resources),
                isCouponApplyPrice = false,
            )
        },
        nonPartnerOwnership = null,
        tags = tags.takeIf { it.isNotEmpty() }?.joinToString(" · "),
        freeParking = freeParking,
        features = lotTypes?.takeIf { it.isNotEmpty() }?.joinToString(" · ") { it.name },
        selectTicketId = ticket?.code ?: -1,
        parkingLot = this,
    )
}

/**
 * A null amount gives an empty string, not a formatted zero.
 */
private fun Int?.toWon(resources: ResourceProvider): String = this?.let { resources.getKoreanWonString(it) }.orEmpty()
