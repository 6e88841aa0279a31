/*
 * Turns deep links with the rentcar host into a single ScreenDispatcherActivity intent carrying a
 * LaunchTarget. canHandle checks only the host, and handle delegates to resolveRoute, which
 * switches on the path and reads query parameters. Unknown paths, and a /booking link without
 * bookingId, fall back to Home. Malformed numbers, booleans and dates become null or defaults
 * rather than errors, and the ref parameter is passed through to every target.
 */
package app.rental.launch

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.ui.util.IsoDateParser
import com.kakao.rentcar.rental.presentation.screendispatcher.ScreenDispatcherActivity
import com.kakao.t.library.core.model.LatLng
import java.time.format.DateTimeParseException

class RentalDeepLinkHandler(private val context: Context) : DeepLinkHandler {
    override fun canHandle(deepLink: DeepLink): Boolean {
        // Only the host is matched here; resolveRoute maps unknown paths to Home.
        return deepLink.host == "rentcar"
    }

    /**
     * Always returns a one-element array, and the route only decides the LaunchTarget handed to
     * the dispatcher activity.
     */
    override fun handle(deepLink: DeepLink): Array<Intent> {
        val launchTarget = resolveRoute(deepLink)
        return arrayOf(
            ScreenDispatcherActivity.getIntent(
                context,
                rentcarDeepLink = launchTarget
            )
        )
    }

    private fun resolveRoute(deepLink: DeepLink): LaunchTarget {
        // Read once before the path switch so every branch, fallbacks included, carries the same
        // referrer.
        val ref = deepLink.query[QUERY_REF]
        return when (deepLink.path) {
            "/booking" -> {
                // A missing bookingId returns Home from the whole function instead of failing.
                val bookingId = deepLink.query[QUERY_BOOKING_ID] ?: return LaunchTarget.Home(
                    action = null,
                    referrer = ref,
                )
                LaunchTarget.Booking(bookingId, referrer = ref)
            }

            "/pickup/jeju" -> LaunchTarget.Home(
                action = LaunchTarget.Home.HomeAction.JEJU,
                referrer = ref,
            )

            "/delivery/home" -> LaunchTarget.DeliveryMain(
                referrer = ref,
            )

            "/sharing" -> {
                val latitude = deepLink.query[QUERY_LAT]?.toDoubleOrNull()
                val longitude = deepLink.query[QUERY_LNG]?.toDoubleOrNull()
                val destinationStationId = deepLink.query[QUERY_DEST_STATION_ID]
                // Both coordinates must parse, and one alone is dropped, e.g. lat=37.5 with
                // lng=abc gives a null location.
                val currentLocation = if (latitude == null || longitude == null) {
                    null
                } else {
                    LatLng(latitude, longitude)
                }
                LaunchTarget.SharingMain(
                    latLng = currentLocation,
                    destStationId = destinationStationId,
                    referrer = ref,
                )
            }

            "/set" -> {
                // Unlike /sharing, each coordinate is passed on separately, so one can be null
                // while the other is set.
                val lat = deepLink.query[QUERY_LAT]?.toDoubleOrNull()
                val lng = deepLink.query[QUERY_LNG]?.toDoubleOrNull()
                val duration = deepLink.query[QUERY_DURATION]?.toIntOrNull()
                // A date the parser rejects with DateTimeParseException becomes null instead of
                // aborting the route, while other exceptions still propagate.
                val pickupDateTime = deepLink.query[QUERY_PICKUP_DATE_TIME]?.let {
                    try {
                        IsoDateParser.parse(it).toKrZone()
                    } catch (e: DateTimeParseException) {
                        null
                    }
                }
                val dropoffDateTime = deepLink.query[QUERY_DROPOFF_DATE_TIME]?.let {
                    try {
                        IsoDateParser.parse(it).toKrZone()
                    } catch (e: DateTimeParseException) {
                        null
                    }
                }
                val age = deepLink.query[QUERY_AGE]?.toIntOrNull()
                val poi = deepLink.query[QUERY_POI]
                val address = deepLink.query[QUERY_ADDRESS]
                // Comma-separated values are mapped through fromValue, and if any entry maps to
                // UNKNOWN the whole filter is discarded, e.g. one known and one UNKNOWN entry
                // yield an empty list, not the known one.
                val vehicleTypes =
                    deepLink.query[QUERY_VEHICLE_TYPES]?.split(",")
                        ?.map { LaunchTarget.GroupList.GroupListVehicleType.fromValue(it) }
                        ?.takeIf { !it.contains(LaunchTarget.GroupList.GroupListVehicleType.UNKNOWN) }
                        ?: emptyList()
                // Insurance values are passed through as raw strings without mapping, and an empty
                // parameter gives a list holding one empty string.
                val insuranceTypes =
                    deepLink.query[QUERY_INSURANCE_TYPES]?.split(",") ?: emptyList()
                // toBoolean is true only for "true" in any letter case, so any other value or a
                // missing key gives false.
                val isCached = deepLink.query[QUERY_IS_CACHED]?.toBoolean() ?: false
                val isSpecialOffer = deepLink.query[QUERY_IS_SPECIAL_OFFER]?.toBoolean() ?: false
                LaunchTarget.GroupList(
                    lat = lat,
                    lng = lng,
                    duration = duration,
                    pickupDateTime = pickupDateTime,
                    dropoffDateTime = dropoffDateTime,
                    age = age,
                    poi = poi,
                    address = address,
                    filter = vehicleTypes,
                    insuranceFilters = insuranceTypes,
                    isCached = isCached,
                    isSpecialOffer = isSpecialOffer,
                    referrer = ref,
                )
            }

            else -> LaunchTarget.Home(action = null, referrer = ref)
        }
    }

    companion object {
        private const val QUERY_REF = "ref"
        private const val QUERY_BOOKING_ID = "bookingId"
        private const val QUERY_LAT = "lat"
        private const val QUERY_LNG = "lng"
        private const val QUERY_DURATION = "duration"
        private const val QUERY_PICKUP_DATE_TIME = "pickupDateTime"
        private const val QUERY_DROPOFF_DATE_TIME = "dropoffDateTime"
        private const val QUERY_AGE = "age"
        private const val QUERY_POI = "poi"
        private const val QUERY_ADDRESS = "address"
        /**
         * Query keys do not always match the LaunchTarget field names (filter, insurance), and
         * they mix naming styles such as is_cached and isSpecialOffer.
         */
        private const val QUERY_VEHICLE_TYPES = "filter"
        private const val QUERY_INSURANCE_TYPES = "insurance"
        private const val QUERY_IS_CACHED = "is_cached"
        private const val QUERY_IS_SPECIAL_OFFER = "isSpecialOffer"
        private const val QUERY_DEST_STATION_ID = "dest_station_id"
    }
}
