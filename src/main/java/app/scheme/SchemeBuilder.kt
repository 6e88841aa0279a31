/*
 * Builds deep-link URI strings that open the matching booking screen for each ride product type,
 * plus display helpers that turn a section route into badge text, a color or a label, and one that
 * writes a sentence-style summary of a product. Most builders collect query parameters in an
 * insertion-ordered map and pass it to buildUri, which sets the scheme and host, adds the optional
 * path and the encoded parameters, and always ends with ref=integrated_search. Public transport,
 * shuttle and leisure links instead pack a hash-style route into one setPath parameter.
 * PublicTransport.getScheme chooses between the list form and the detail form of that route.
 */
package app.scheme

import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import app.coupon.cards.getPriceText
import app.fare.getSpendTimeStrFromSec
import app.location.model.BelveRoLocation
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ride.RideProduct
import app.ride.RideProduct.Bike
import app.ride.RideProduct.CarSharing
import app.ride.RideProduct.Driver2
import app.ride.RideProduct.EVCharging
import app.ride.RideProduct.LeisureCard
import app.ride.RideProduct.ParkingProduct
import app.ride.RideProduct.PublicTraffic
import app.ride.RideProduct.PublicTransport
import app.ride.RideProduct.Quick
import app.ride.RideProduct.Rentcar
import app.ride.RideProduct.Shuttle
import app.ride.RideProduct.Taxi2
import app.ride.SectionRoute
import app.ride.TrainType
import app.ride.TransportMode
import app.ui.util.toUTCString
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Counts calendar days from the argument's date to the receiver's date and ignores the time of
 * day, so 00:10 on one day against 23:50 on the previous day gives 1. Each value is reduced to a
 * date in its own zone, and a receiver earlier than the argument gives a negative count.
 */
private fun ZonedDateTime.dayDifference(dateTime: ZonedDateTime) =
    ChronoUnit.DAYS.between(dateTime.toLocalDate(), toLocalDate()).toInt()


/**
 * Accepts only TRAIN or INTERCITY_BUS products and throws IllegalStateException for any other
 * mode. It also needs at least one section whose vehicle equals the product's main vehicle, or
 * first throws NoSuchElementException.
 */
private fun buildDetailScheme(
    publicTransport: PublicTransport,
    origin: BelveRoLocation,
    destination: BelveRoLocation,
    departureDateTime: ZonedDateTime?
): String {
    // The first main-vehicle section supplies the station ids and vehicle type. The same section
    // is looked up again below only to read its productCode.
    val firstDetailRoute = publicTransport.sectionRoutes
        .first { it.vehicle == publicTransport.vehicles }

    val subPath = when (publicTransport.vehicles) {
        TransportMode.TRAIN, TransportMode.INTERCITY_BUS ->
            buildString {
                publicTransport.sectionRoutes
                    .first { it.vehicle == publicTransport.vehicles }
                    .let { sectionRoute ->
                        val productCode = sectionRoute.productCode ?: publicTransport.productCode
                        append("#/gate?")
                        append("departure_id=" + firstDetailRoute.origin.stationId)
                        append("&arrival_id=" + firstDetailRoute.destination.stationId)
                        // vehicle_type is left out entirely when the section has no vehicle type,
                        // rather than being sent empty.
                        firstDetailRoute.vehicleType?.let {
                            append("&vehicle_type=$it")
                        }
                        append("&product_code=$productCode")
                        append("&origin_lat="+origin.lat)
                        append("&origin_lng="+origin.lng)
                        append("&dest_lat="+destination.lat)
                        append("&dest_lng="+destination.lng)
                        append("&page=schedules")
                        // Without a departure time the link carries no departure_dt, so the
                        // departure time is left to the target screen.
                        departureDateTime?.let {
                            append("&departure_dt="+it.toUTCString())
                        }
                    }
            }
        else -> throw IllegalStateException("Only TRAIN, INTERCITY_BUS are vehicles that can create a detail page scheme")
    }

    // The lowercased product code becomes the host. The whole hash route travels as a single
    // setPath value, so buildUri percent-encodes it once more on top of any encoding already
    // inside it.
    return buildUri(
        publicTransport.productCode.lowercase(),
        params = mapOf(
            "setPath" to subPath
        )
    )
}

/**
 * TRAIN and INTERCITY_BUS lists are keyed by coordinates and place names, while AIRPLANE lists are
 * keyed by airport station ids. Any other mode throws IllegalStateException.
 */
internal fun buildListScheme(
    publicTransport: PublicTransport,
    origin: BelveRoLocation,
    destination: BelveRoLocation,
    departureDateTime: ZonedDateTime?
): String {
    val subPath = when (publicTransport.vehicles) {
        TransportMode.TRAIN, TransportMode.INTERCITY_BUS -> {
            // Titles are encoded twice: the link handler URL-decodes setPath once more after the
            // query is parsed, and the fragment's query must still carry them encoded.
            "#/gate?origin_lat=" + origin.lat +
            "&origin_lng=" + origin.lng +
            "&origin_name=" + Uri.encode(Uri.encode(origin.title)) +
            "&dest_lat=" + destination.lat +
            "&dest_lng=" + destination.lng +
            "&dest_name=" + Uri.encode(Uri.encode(destination.title))
        }
        TransportMode.AIRPLANE -> {
            // The first and last airplane sections give the journey's end points across
            // connections, so legs A→B and B→C produce origin A and destination C. Each lookup
            // throws when there is no airplane section.
            val firstAirportId = publicTransport.sectionRoutes
                .first { it.vehicle == publicTransport.vehicles }
                .origin.stationId

            val lastAirportId = publicTransport.sectionRoutes
                .last { it.vehicle == publicTransport.vehicles }
                .destination.stationId

            buildString {
                append("#/gate?")
                append("origin_station_id=$firstAirportId")
                append("&dest_station_id=$lastAirportId")
                // origin_dt is appended only when a departure time is given.
                departureDateTime?.let {
                    append("&origin_dt=${it.toUTCString()}")
                }
            }
        }
        else -> throw IllegalStateException("Only AIRPLANE, TRAIN, INTERCITY_BUS are vehicles that can create a list page scheme")
    }

    return buildUri(
        publicTransport.productCode.lowercase(),
        params = mapOf(
            "setPath" to subPath
        )
    )
}

/**
 * Coordinates, names and the lowercased item type are always sent. Place ids, the generation
 * source, the reservation flag and the base date are added only when their inputs exist.
 */
private fun buildTaxiScheme(
    taxi: Taxi2,
    origin: BelveRoLocation,
    destination: BelveRoLocation,
    departureDateTime: ZonedDateTime?
): String {
    val param = mutableMapOf<String, String>()
    param.putAll(mapOf(
        "origin_lat" to origin.lat.toString(),
        "origin_lng" to origin.lng.toString(),
        "origin_name" to origin.title,
        "dest_lat" to destination.lat.toString(),
        "dest_lng" to destination.lng.toString(),
        "dest_name" to destination.title,
        "item_type" to taxi.rideItemType.lowercase()
    ))

    origin.poiId?.let {
        param["origin_id"] = it
    }

    destination.poiId?.let {
        param["dest_id"] = it
    }

    origin.generatedFrom?.let {
        param["generate_from"] = it.toString()
    }

    // A link counts as a reservation either when a departure time is set or when the card is a POI
    // recommendation, even if that card has no time.
    if (departureDateTime != null || taxi.cardType == RideProduct.CardType.POI_RECOMMEND) {
        param["demand_type"] = "RESERVATION"
    }

    departureDateTime?.let {
        // basedate is ten digits: two-digit year, month, day, 24-hour hour and minute, taken in
        // the departure time's own zone rather than converted to UTC.
        it.format(DateTimeFormatter.ofPattern("yyMMddHHmm", Locale.getDefault()))?.let {
            param["basedate"] = it
        }
    }

    return buildUri(host = "taxi", path = "set", params = param)
}

/**
 * Sends the same coordinates, names and place ids as the taxi link, with basedate in the same
 * ten-digit form. It adds no item_type, demand_type or generate_from.
 */
private fun buildPetScheme(
    pet: Taxi2,
    origin: BelveRoLocation,
    destination: BelveRoLocation,
    departureDateTime: ZonedDateTime?
): String {
    val param = mutableMapOf<String, String>()
    param.putAll(
        mapOf(
            "origin_lat" to origin.lat.toString(),
            "origin_lng" to origin.lng.toString(),
            "origin_name" to origin.title,
            "dest_lat" to destination.lat.toString(),
            "dest_lng" to destination.lng.toString(),
            "dest_name" to destination.title
        )
    )

    departureDateTime?.let {
        param["basedate"] =
            it.format(DateTimeFormatter.ofPattern("yyMMddHHmm", Locale.getDefault()))
    }

    origin.poiId?.let {
        param["origin_id"] = it
    }
    destination.poiId?.let {
        param["dest_id"] = it
    }

    return buildUri(host = "pet", path = "set", params = param)
}

/**
 * The path goes through appendEncodedPath, so the caller must pass it already encoded. Keys and
 * values go through appendQueryParameter, which percent-encodes them. ref=integrated_search is
 * appended after every caller parameter.
 */
private fun buildUri(
    host: String,
    path: String? = null,
    scheme: String = "kakaot",
    params: Map<String, String> = mapOf()
): String {
    return Uri.Builder().apply {
        scheme(scheme)
        authority(host)
        path?.let { appendEncodedPath(it) }
        params.forEach { (key, value) ->
            appendQueryParameter(key, value)
        }
        appendQueryParameter("ref", "integrated_search")
    }.build().toString()
}

/**
 * The when has no else branch, so it must name every TransportMode value, and a new mode needs a
 * branch here. Train types outside the five listed give an empty string, and isShortVersion
 * changes only the train labels.
 */
fun SectionRoute.getBadgeText(isShortVersion: Boolean = false): String =
    when (vehicle) {
        TransportMode.AIRPLANE -> "항공"
        TransportMode.INTERCITY_BUS -> "시외"
        TransportMode.TRAIN -> {
            when (vehicleType) {
                TrainType.KTX -> if (isShortVersion) "K" else "KTX"
                TrainType.SAEMAEUL -> if (isShortVersion) "새" else "새마을"
                TrainType.MUGUNGHWA -> if (isShortVersion) "무" else "무궁화"
                TrainType.ITX_CHEONGCHUN -> if (isShortVersion) "ITX" else "ITX청춘"
                TrainType.SRT -> if (isShortVersion) "S" else "SRT"
                else -> ""
            }
        }
        TransportMode.WALK -> "도보"
        TransportMode.TAXI -> "택시"
        TransportMode.PUBLIC_TRAFFIC -> "대중교통"
    }

/**
 * Public transport products report totalTime instead of time, and the same flag is passed to the
 * formatter. Segments are joined with ". ", and skipTimeDescription drops the duration segment but
 * keeps the name and the fare.
 */
fun RideProduct.getMainInfoDescription(context: Context, skipTimeDescription: Boolean = false): String {
    val isPublicTransport = this is PublicTransport

    val time = context.getSpendTimeStrFromSec(
        if (isPublicTransport) (this as PublicTransport).totalTime else this.time,
        isPublicTransport
    )

    val price = "$fareDesc ${getPriceText(context)}"

    return buildString {
        append("$displayName. ")
        if (!skipTimeDescription) {
            append("$time 소요. ")
        }
        append("요금 $price")
    }
}

/**
 * A known POI id replaces the destination coordinates, so the link carries either dest_id or the
 * lat/lng pair, never both. Name, address and date are each optional.
 */
fun ParkingProduct.getMainScreenScheme(
    destination: BelveRoLocation,
    departureDateTime: ZonedDateTime? = null
): String {

    val params = mutableMapOf<String, String>()

    fun setDestCoord() {
        if (destination.poiId == null) {
            params["dest_lat"] = destination.lat.toString()
            params["dest_lng"] = destination.lng.toString()
        } else {
            params["dest_id"] = destination.poiId!!
        }
    }

    fun setDestName() {
        destination.name?.let { params["dest_name"] = it }
    }

    fun setDestAddress() {
        destination.address?.let { params["dest_address"] = it }
    }

    /**
     * departureDateTime 자체는 보내지 않고, 오늘 기준 날짜 차이가 0 또는 1일 때만 date 로 보낸다.
     */
    fun setDate() {
        // With no departure time the difference is 0, so date=0 is sent. A departure tomorrow
        // sends 1, one two days ahead gives 2 and is dropped, and a past day gives a negative
        // value and is dropped too.
        val date = (departureDateTime ?: ZonedDateTime.now())
            .dayDifference(ZonedDateTime.now())
            .takeIf { it in 0..1 }
        date?.let { params["date"] = it.toString() }
    }

    setDestCoord()

    setDestName()

    setDestAddress()

    setDate()

    return buildUri(
        host = "parking",
        path = "recommend",
        params = params
    )
}

/**
 * The item type is compared after upper-casing, so "pet" and "Pet" both select the pet link. Every
 * other value, including an empty one, produces a taxi link.
 */
fun Taxi2.getScheme(
    origin: BelveRoLocation,
    destination: BelveRoLocation,
    departureDateTime: ZonedDateTime? = null
): String = when (rideItemType.uppercase()) {
    "PET" -> buildPetScheme(this, origin, destination, departureDateTime)
    else -> buildTaxiScheme(this, origin, destination, departureDateTime)
}

/**
 * Only the three main vehicles get a color. Walk, taxi and public-traffic sections return null,
 * and an unlisted train type falls back to the neutral color.
 */
fun SectionRoute.getVehicleColor(context: Context): Int? =
    when (vehicle) {
        TransportMode.AIRPLANE -> ContextCompat.getColor(context, ColorResources.t_flight)
        TransportMode.INTERCITY_BUS -> ContextCompat.getColor(context, ColorResources.t_intercitybus)
        TransportMode.TRAIN -> {
            when (vehicleType) {
                TrainType.KTX -> ContextCompat.getColor(context, ColorResources.t_ktx)
                TrainType.SAEMAEUL -> ContextCompat.getColor(context, ColorResources.t_saemaeul)
                TrainType.MUGUNGHWA -> ContextCompat.getColor(context, ColorResources.t_mugunghwa)
                TrainType.ITX_CHEONGCHUN -> ContextCompat.getColor(context, ColorResources.t_itx)
                TrainType.SRT -> ContextCompat.getColor(context, ColorResources.t_srt)
                else -> ContextCompat.getColor(context, ColorResources.neutral3)
            }
        }
        else -> null
    }

/**
 * Train names are fixed literals, and every other mode reads a string resource. As in
 * getBadgeText, the when must list every TransportMode value.
 */
fun SectionRoute.getVehicleText(context: Context): String =
    when (vehicle) {
        TransportMode.AIRPLANE -> context.getString(StringIds.integrated_search_flight)
        TransportMode.INTERCITY_BUS -> context.getString(StringIds.integrated_search_intercity_bus)
        TransportMode.TRAIN -> {
            when (vehicleType) {
                TrainType.KTX -> "KTX"
                TrainType.SAEMAEUL -> "새마을"
                TrainType.MUGUNGHWA -> "무궁화"
                TrainType.ITX_CHEONGCHUN -> "ITX청춘"
                TrainType.SRT -> "SRT"
                else -> ""
            }
        }
        TransportMode.WALK -> context.getString(StringIds.integrated_search_walk)
        TransportMode.TAXI -> context.getString(StringIds.integrated_search_taxi)
        TransportMode.PUBLIC_TRAFFIC -> context.getString(StringIds.integrated_search_public_transportation)
    }

/**
 * These are the same three modes that buildListScheme accepts.
 */
fun SectionRoute.isMainVehicle(): Boolean =
    listOf(TransportMode.TRAIN, TransportMode.AIRPLANE, TransportMode.INTERCITY_BUS).contains(vehicle)

fun Rentcar.getScheme(
    origin: BelveRoLocation,
    departureDateTime: ZonedDateTime? = null
): String {
    val param = mutableMapOf<String, String>()

    fun setLatLngAddress() {
        // Fixed coordinates win only when both are present. In that case the origin's address and
        // POI name are not sent at all.
        if (fixedLat != null && fixedLng != null) {
            param["lat"] = fixedLat.toString()
            param["lng"] = fixedLng.toString()
        } else {
            param["lat"] = origin.lat.toString()
            param["lng"] = origin.lng.toString()
            origin.address?.let {
                param["address"] = it
            }
            origin.name?.let {
                param["poi"] = it
            }
        }
    }

    fun setPickupDateTime() {
        // The product's own pick-up time takes precedence over the search departure time. With
        // neither set, no pickupDateTime is sent.
        val pickup = pickUpDateTime ?: departureDateTime
        pickup?.let {
            param["pickupDateTime"] = it.toUTCString()
        }
    }

    setLatLngAddress()

    setPickupDateTime()

    return buildUri(host = "rentcar", path = "set", params = param)
}

fun PublicTransport.getScheme(
    origin: BelveRoLocation,
    destination: BelveRoLocation,
    departureDateTime: ZonedDateTime? = null
): String {
    // Counts only the sections that use the product's main vehicle, so two train legs joined by a
    // walk give true and one train leg gives false.
    val hasMultipleVehicleDetailInfo: Boolean =
        sectionRoutes
            .filter { it.vehicle == vehicles }
            .run { size > 1 }

    // 항공이거나 같은 수단 구간이 여러 개면 목록 화면, 아니면 상세 화면
    return if (vehicles == TransportMode.AIRPLANE || hasMultipleVehicleDetailInfo) {
        // A product that takes the list path must be AIRPLANE, TRAIN or INTERCITY_BUS. One with a
        // single main-vehicle section must be TRAIN or INTERCITY_BUS for the detail path, or the
        // chosen builder throws.
        buildListScheme(this, origin, destination, departureDateTime)
    } else {
        buildDetailScheme(this, origin, destination, departureDateTime)
    }
}

/**
 * Builds a hash route from both end points and wraps it in one setPath parameter under the shuttle
 * host. Name and address pairs are optional per end point, and coordinates are always included.
 */
fun Shuttle.getScheme(
    origin: BelveRoLocation,
    destination: BelveRoLocation,
    departureDateTime: ZonedDateTime? = null
): String {
    val uri = StringBuilder()

    uri.apply {
        append("#/gate?")
        append("departure_lat=${origin.lat}")
        append("&departure_lng=${origin.lng}")
        // Encoded twice, as in buildListScheme: the handler decodes setPath once more.
        origin.name?.let { append("&departure_title=${Uri.encode(Uri.encode(it))}") }
        origin.address?.let { append("&departure_adr=${Uri.encode(Uri.encode(it))}") }

        append("&arrival_lat=${destination.lat}")
        append("&arrival_lng=${destination.lng}")
        destination.name?.let { append("&arrival_title=${Uri.encode(Uri.encode(it))}") }
        destination.address?.let { append("&arrival_adr=${Uri.encode(Uri.encode(it))}") }

        // These four parameters are the same in every shuttle link and do not depend on the
        // product's fields.
        append("&seater=28")
        append("&shuttle_grade=PREMIUM")
        append("&route_type=ONE_WAY")
        append("&rent_type=CHARTER")

        departureDateTime?.let {
            append("&origin_dt=${it.toUTCString()}")
        }
    }

    return buildUri(
        host = "jaldato",
        params = mapOf("setPath" to uri.toString())
    )
}

/**
 * The destination place id is sent under destination_id, unlike dest_id in the taxi, pet and
 * logistics links. The departure time goes as a UTC string in origin_dt.
 */
fun Driver2.getScheme(
    origin: BelveRoLocation,
    destination: BelveRoLocation,
    departureDateTime: ZonedDateTime? = null
): String {
    val param = mutableMapOf<String, String>()
    param.putAll(mapOf(
        "origin_lat" to origin.lat.toString(),
        "origin_lng" to origin.lng.toString(),
        "origin_name" to origin.title,
        "dest_lat" to destination.lat.toString(),
        "dest_lng" to destination.lng.toString(),
        "dest_name" to destination.title,
        "service_type" to serviceType
    ))

    origin.poiId?.let {
        param["origin_id"] = it
    }

    destination.poiId?.let {
        param["destination_id"] = it
    }

    departureDateTime?.let {
        param["origin_dt"] = it.toUTCString()
    }

    return buildUri(host = "driver", path = "set", params = param)
}

/**
 * Only the origin coordinates and the product's device model and type are sent, with no
 * destination or time.
 */
fun Bike.getScheme(origin: BelveRoLocation): String {
    val param = mapOf(
        "lat" to origin.lat.toString(),
        "lng" to origin.lng.toString(),
        "partner" to deviceModel,
        "devicetype" to deviceType
    )

    return buildUri(host = "bike", path = "recommend", params = param)
}

/**
 * Sends coordinates, names and optional place ids for both ends, and never a time.
 */
fun Quick.getScheme(
    origin: BelveRoLocation,
    destination: BelveRoLocation
): String {
    val param = mutableMapOf<String, String>()
    param.putAll(mapOf(
        "origin_lat" to origin.lat.toString(),
        "origin_lng" to origin.lng.toString(),
        "origin_name" to origin.title,
        "dest_lat" to destination.lat.toString(),
        "dest_lng" to destination.lng.toString(),
        "dest_name" to destination.title,
    ))

    origin.poiId?.let {
        param["origin_id"] = it
    }

    destination.poiId?.let {
        param["dest_id"] = it
    }

    return buildUri(host = "logistics", path = "set", params = param)
}

fun EVCharging.getScheme(): String {
    // The station fields are placed inside a hand-written JSON object string. That string becomes
    // one data parameter, which buildUri percent-encodes as a whole.
    val data = "{" +
        "\"page\":\"stationselect\", " +
        "\"coordType\":\"wgs84\", " +
        "\"x\":\"$stationLat\", " +
        "\"y\":\"$stationLng\"," +
        "\"id\":\"$stationId\"," +
        "\"ref\":\"kakaot\"" +
        "}"
    val param = mapOf(
        "data" to data
    )
    // The lowercased product code is used as the host under a different scheme, and
    // ref=integrated_search is still appended after data.
    return buildUri(
        host = productCode.lowercase(),
        scheme = "kakaonavi",
        params = param
    )
}

/**
 * This link is concatenated directly, not built with buildUri, so only the titles are encoded
 * and no ref=integrated_search is added.
 */
fun PublicTraffic.getScheme(
    origin: BelveRoLocation,
    destination: BelveRoLocation
): String =
    "kakaomap://route?" +
        "sp=${origin.latLngStr}" +
        "&ep=${destination.latLngStr}" +
        "&sn=${Uri.encode(origin.title)}" +
        "&en=${Uri.encode(destination.title)}" +
        "&by=publictransit" +
        "&referrer=kakaoT"

fun CarSharing.getScheme(): String {
    val param = mutableMapOf<String, String>()

    fun setLatLng() {
        param["lat"] = pickUpLat.toString()
        param["lng"] = pickUpLng.toString()
    }

    fun setDestStationId() {
        // A destination station is sent only for one-way trips. Round trips return to the pick-up
        // point, so dest_station_id is skipped even when it is known.
        if (!isRound) {
            destStationId?.let { param["dest_station_id"] = it }
        }
    }

    setLatLng()

    setDestStationId()

    return buildUri(host = "rentcar", path = "sharing", params = param)
}

fun LeisureCard.getScheme(): String {
    // ref and close live inside the nested path, and buildUri appends its own ref at the outer
    // level as well.
    val params = mapOf(
        "id" to productId,
        "latitude" to productLat.toString(),
        "longitude" to productLng.toString(),
        "level" to productMapZoomLevel.toString(),
        "ref" to "integrated_search",
        "close" to "close"
    )

    val subPath =
        buildString {
            // The route starts with "/" rather than the "#/gate?" prefix used by the other setPath
            // links, and its values are joined without encoding.
            append("/leisure/list/map?")
            val entries = params.entries
            // A separator is written after every entry except the last, so the six entries produce
            // five "&" characters and no trailing one.
            entries.forEachIndexed { idx, entry ->
                append("${entry.key}=${entry.value}")
                if (idx < entries.size - 1) {
                    append("&")
                }
            }
        }

    return buildUri(
        host = "leisure",
        params = mapOf("setPath" to subPath)
    )
}
