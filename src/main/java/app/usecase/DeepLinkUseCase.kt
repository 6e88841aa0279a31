/*
 * Turns an incoming deep link into a BookingAction.CallAction for starting a ride call. When a
 * "ref" parameter is present, it logs a referrer analytics event first. It then compares the
 * link's country_code with the cached network country, and a mismatch returns a call action
 * carrying an unavailable-location toast, whatever the path. For "/set", it builds a drop-off
 * place from the dest_* parameters and a pick-up place from the origin_* parameters through
 * buildPlace. Any other path, or a missing destination coordinate, gives a call action that
 * carries only the referrer.
 */
package app.usecase

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.core2.PlaceRepository
import app.links.DeepLink
import app.model.BookingAction
import app.model.Place2
import app.model.Place2.PlaceSource
import app.model.PlaceType
import app.model.Point2
import app.prefs2.CountrySettings
import resources.StringResources

class DeepLinkUseCase(
    private val analyticsAdapter: AnalyticsAdapter,
    private val placeRepository: PlaceRepository,
    private val networkCountryLocalCache: CountrySettings
) {

    suspend operator fun invoke(deepLink: DeepLink): BookingAction {
        val path = deepLink.path
        val query = deepLink.query

        // The ref value is both logged and passed on as fromPage; a "type" property is added only
        // for a null path or "/set", so any other path logs the event without one.
        val referrer = query["ref"]?.also { placeId ->
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    "해외차량호출_앱스킴_레퍼러",
                    customProps = buildMap {
                        put("id", placeId)
                        when (path) {
                            null -> put("type", "서비스홈")
                            "/set" -> put("type", "고정도착지")
                        }
                    }
                )
            )
        }

        // A link without country_code counts as unchanged, so the toast is never shown for it.
        val isKoFirstLaunched = isCountryChanged(query["country_code"])

        if (isKoFirstLaunched) {
            return BookingAction.CallAction(
                fromPage = referrer,
                toastMessageResId = StringResources.splyt_home_unavailable_location_toast
            )
        }

        when (path) {
            null -> {
                return BookingAction.CallAction(fromPage = referrer)
            }

            "/set" -> {
                val destLatitude = query["dest_lat"]?.toDouble() ?: return BookingAction.CallAction(fromPage = referrer)
                val destLongitude = query["dest_lng"]?.toDouble() ?: return BookingAction.CallAction(fromPage = referrer)

                // Both origin coordinates are parsed; the place is only resolved when both are present
                val pickUpPlace =
                    buildPlace(
                        lat = query["origin_lat"]?.toDouble(),
                        lng = query["origin_lng"]?.toDouble()
                    )

                // Stored fields are used only when dest_name, dest_id and dest_address are all
                // present; otherwise the drop-off comes from a repository lookup at the
                // destination point.
                val dropOffPlace =
                    buildPlace(
                        lat = destLatitude,
                        lng = destLongitude,
                        placeName = query["dest_name"],
                        placeId = query["dest_id"],
                        address = query["dest_address"],
                        placeType = query["dest_place_type"]
                    )

                return BookingAction.CallAction(
                    fromPage = referrer,
                    pickUpPlace = pickUpPlace,
                    dropOffPlace = dropOffPlace
                )
            }
            else -> {
                return BookingAction.CallAction(fromPage = referrer)
            }
        }
    }

    private fun isCountryChanged(countryIso: String?): Boolean {
        return countryIso?.run {
            // This return leaves isCountryChanged directly, so the elvis only applies when
            // countryIso is null; e.g. a cached "KR" against a link's "JP" gives true.
            return networkCountryLocalCache.lastNetworkCountryIso != countryIso
        } ?: false
    }

    private suspend fun buildPlace(
        lat: Double?,
        lng: Double?,
        placeName: String? = null,
        placeId: String? = null,
        address: String? = null,
        placeType: String? = null
    ): Place2? {
        // When either coordinate is null, no place is built and no lookup happens.
        return if (lat != null && lng != null) {
            if (placeName != null && placeId != null && address != null) {
                Place2(
                    name = placeName,
                    address = address,
                    point = Point2(lat, lng),
                    placeId = placeId,
                    placeType = PlaceType.entries.firstOrNull { it.value == placeType } ?: PlaceType.UNKNOWN,
                    source = PlaceSource.HISTORY
                )
            } else {
                // The pick-up never passes name, id or address, so it always reaches this
                // coordinate lookup when both origin values are present.
                placeRepository.get(Point2(lat, lng))
            }
        } else {
            null
        }
    }
}
