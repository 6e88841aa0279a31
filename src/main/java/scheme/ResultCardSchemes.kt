package scheme

import android.net.Uri
import app.location.model.BelveRoLocation
import app.ride.RideProduct
import app.scheme.buildListScheme
import app.scheme.getMainScreenScheme
import app.scheme.getScheme
import java.time.ZonedDateTime

/**
 * The link that opens the product screen of a result card. futureTime is null for an immediate
 * call. A navi card has no link of its own (its destination is resolved first), so it opens the
 * car route in the map app with the given origin and destination, like the public traffic card.
 */
fun getSchemeForCard(
    resultCard: RideProduct,
    from: BelveRoLocation,
    to: BelveRoLocation,
    futureTime: ZonedDateTime?,
): String = when (resultCard) {
    is RideProduct.Bike -> resultCard.getScheme(from)
    is RideProduct.CarSharing -> resultCard.getScheme()
    is RideProduct.Driver2 -> resultCard.getScheme(from, to, futureTime)
    is RideProduct.EVCharging -> resultCard.getScheme()
    is RideProduct.LeisureCard -> resultCard.getScheme()
    is RideProduct.NaviProduct -> "kakaomap://route?sp=${from.latLngStr}&ep=${to.latLngStr}&sn=${Uri.encode(from.title)}&en=${Uri.encode(to.title)}&by=car&referrer=kakaoT"
    is RideProduct.ParkingProduct -> resultCard.getMainScreenScheme(to, futureTime)
    is RideProduct.PublicTraffic -> resultCard.getScheme(from, to)
    is RideProduct.PublicTransport -> resultCard.getScheme(from, to, futureTime)
    is RideProduct.Quick -> resultCard.getScheme(from, to)
    is RideProduct.Rentcar -> resultCard.getScheme(from, futureTime)
    is RideProduct.Shuttle -> resultCard.getScheme(from, to, futureTime)
    is RideProduct.Taxi2 -> resultCard.getScheme(from, to, futureTime)
}

/**
 * The list page of every departure of a train, intercity bus or flight card, instead of the
 * single departure its card opens.
 */
fun getListPageScheme(
    departureCard: RideProduct.PublicTransport,
    from: BelveRoLocation,
    to: BelveRoLocation,
    futureTime: ZonedDateTime?,
): String = buildListScheme(departureCard, from, to, futureTime)
