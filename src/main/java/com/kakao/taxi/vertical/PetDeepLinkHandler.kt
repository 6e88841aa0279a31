/*
 * Turns a deep link into the intents that open the pet taxi flow, with canHandle accepting only
 * the host "pet". For the SET path, handle reads coordinates, a reservation date and ride options
 * from the query into a DeepLinkData, which it attaches as "extra_route" to a TaxiPlugin intent
 * with isFromPet set. The register path opens the pet plugin with a flag instead. Rating,
 * autopay-cancel and commission-report paths go to DeepLinkHandleActivity. Any other path falls
 * back to a plain home intent of the pet or taxi plugin, chosen by host.
 */
package com.kakao.taxi.vertical

import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import app.location8.convertToZonedDateTime
import app.location8.toLowerCase
import app.location8.toUpperCase
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.ui.DeepLinkHandleActivity
import com.kakao.taxi.ui.home.toLocationSource
import com.kakao.taxi.vertical.TaxiDeepLinkHandler.DeepLinkData.DeepLinkPath

class PetDeepLinkHandler : DeepLinkHandler {
    /**
     * The comparison is case-sensitive, so a host of "PET" is not accepted.
     */
    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "pet"
    }

    override fun handle(deepLink: DeepLink): Array<Intent>? {
        if (deepLink.path == DeepLinkPath.SET.path) {
            // runCatching turns a malformed number into null instead of throwing, so
            // "origin_lat=abc" only drops the origin rather than failing the whole link.
            val startLat = runCatching { deepLink.query["origin_lat"]?.toDouble() }.getOrNull()
            val startLon = runCatching { deepLink.query["origin_lng"]?.toDouble() }.getOrNull()

            // An origin is built only when both latitude and longitude parse; a lone latitude
            // gives a null origin.
            val startPos = if (startLat != null && startLon != null) {
                Coordinate(startLat, startLon)
            } else {
                null
            }

            val endLat = runCatching { deepLink.query["dest_lat"]?.toDouble() }.getOrNull()
            val endLon = runCatching { deepLink.query["dest_lng"]?.toDouble() }.getOrNull()

            val endPos = if (endLat != null && endLon != null) {
                Coordinate(endLat, endLon)
            } else {
                null
            }

            val favorite = deepLink.query["dest_favorite_place"]

            val rawDispatchDate = deepLink.query["basedate"]
            // A missing or unparsable basedate becomes a null reservationTime rather than an
            // error.
            val startDate = runCatching { rawDispatchDate?.convertToZonedDateTime() }.getOrNull()

            deepLink.host

            // Names are compared exactly, with no case change, so only an exact enum name matches;
            // an absent or unknown taxi_kind defaults to MEDIUM.
            val taxiCarType = RideItem.TaxiCarType.values().find {
                it.name == deepLink.query["taxi_kind"]
            } ?: RideItem.TaxiCarType.MEDIUM

            // Here the query value is upper-cased before matching, so lower-case input still
            // matches. The result is the enum's name, or null when the parameter is absent or
            // names no RideItemType.
            val rideItem = RideItem.RideItemType.values().find {
                it.name == deepLink.query["item_type"]?.toUpperCase()
            }?.name?.toUpperCase()

            // demand_type, group and driver are upper-cased but not checked against any known set
            // of values.
            val demandType = deepLink.query["demand_type"]?.toUpperCase()

            val groupType = deepLink.query["group"]?.toUpperCase()

            val target = deepLink.query["driver"]?.toUpperCase()

            val duration: String? = deepLink.query["duration"]

            return arrayOf(
                TaxiPlugin.instance
                    .createIntent()
                    .putExtra(
                        "extra_route", TaxiDeepLinkHandler.DeepLinkData(
                            taxiKind = taxiCarType,
                            taxiType = rideItem,
                            demandType = demandType,
                            originCoord = startPos,
                            destCoord = endPos,
                            originId = deepLink.query["origin_id"],
                            destId = deepLink.query["dest_id"],
                            originName = deepLink.query["origin_name"],
                            destName = deepLink.query["dest_name"],
                            destFavoritePlace = favorite,
                            referrer = deepLink.query["ref"],
                            reservationTime = startDate,
                            duration = duration,
                            generateFrom = deepLink.query["generate_from"].toLocationSource(),
                            driver = target,
                            group = groupType,
                            isFromPet = true
                        )
                    )
            )
        } else if (deepLink.path == TaxiDeepLinkHandler.DeepLinkData.DeepLinkPath.PET_REGISTER.path) {
            // No route data is passed on this path, only the "pet_register" flag on the pet
            // plugin's home intent.
            return arrayOf(
                PetTaxiPlugin.instance
                    .createIntent()
                    .putExtra("pet_register", true)
            )
        } else if (deepLink.path == DeepLinkPath.RATING.path || deepLink.path == DeepLinkPath.AUTOPAY_CANCEL.path || deepLink.path == DeepLinkPath.COMMISSION_REPORT.path) {
            // A missing path or missing "id" is passed on as an empty string rather than null.
            return arrayOf(
                DeepLinkHandleActivity.newIntent(
                    context = TaxiPlugin.applicationContext,
                    path = deepLink.path ?: "",
                    callId = deepLink.query["id"] ?: "",
                )
            )
        }

        // This is reached for every other path; the host is compared against the lowercase "pet".
        return if (deepLink.host == "PET".toLowerCase()) {
            arrayOf(
                PetTaxiPlugin.instance
                    .createIntent()
            )
        } else {
            arrayOf(
                TaxiPlugin.instance
                    .createIntent()
            )
        }
    }
}
