/*
 * Turns deep links whose host is "taxi" or "biztaxi" into Android intents for the taxi plugin.
 * canHandle accepts the link by host, and handle then dispatches on the link path. For "/set",
 * query parameters are parsed into a Serializable DeepLinkData, which is attached as "extra_route"
 * to the plugin's own intent. The rating, autopay-cancel and commission-report paths open
 * DeepLinkHandleActivity with the path and call id. Every other path gets the plugin intent
 * carrying an all-default DeepLinkData. The query keys are shared constants in the companion
 * object.
 */
package com.kakao.taxi.vertical

import android.content.Intent
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RideItem.RideItemType
import com.kakao.taxi.model.RideItem.TaxiCarType
import com.kakao.taxi.ui.DeepLinkHandleActivity
import com.kakao.taxi.ui.home.PlaceItem.PlaceSource
import com.kakao.taxi.ui.home.toLocationSource
import com.kakao.taxi.vertical.TaxiDeepLinkHandler.DeepLinkData.DeepLinkPath
import app.deeplink4.DeepLinkHandler
import app.location8.convertToZonedDateTime
import app.location8.toUpperCase
import app.links.DeepLink
import java.io.Serializable
import java.time.ZonedDateTime

class TaxiDeepLinkHandler: DeepLinkHandler {
    override fun canHandle(deepLink: DeepLink): Boolean {
        // The host match is exact and case-sensitive. The "biztaxi" host is handled the same way
        // as "taxi", except that the "/set" branch also marks the intent with from_biz_tap.
        return deepLink.host == "taxi" || deepLink.host == "biztaxi"
    }

    override fun handle(deepLink: DeepLink): Array<Intent> {
        // Paths are compared with the DeepLinkPath strings, leading slash included. A null path
        // matches no arm and falls to the else branch.
        when(deepLink.path) {
            DeepLinkPath.SET.path -> {
                // Malformed coordinates or dates are ignored instead of failing the deep link
                val originCoord = runCatching {
                    val originLat = deepLink.query[ORIGIN_LAT_KEY] as String?
                    val originLon = deepLink.query[ORIGIN_LNG_KEY] as String?
                    originLat?.toDouble()?.let { lat ->
                        originLon?.toDouble()?.let { lon ->
                            Coordinate(lat, lon)
                        }
                    }
                }.getOrNull()

                val destCoord = runCatching {
                    val destLat = deepLink.query[DEST_LAT_KEY] as String?
                    val destLon = deepLink.query[DEST_LNG_KEY] as String?
                    destLat?.toDouble()?.let { lat ->
                        destLon?.toDouble()?.let { lon ->
                            Coordinate(lat, lon)
                        }
                    }
                }.getOrNull()

                // A missing basedate makes the cast to a non-null String throw, so the reservation
                // time becomes null rather than an error.
                val reservationTime = runCatching { (deepLink.query[BASE_DATE] as String).convertToZonedDateTime() }.getOrNull()

                // The raw query value must equal a constant name exactly, with no uppercasing
                // here. A value such as "medium", or a missing one, falls back to MEDIUM.
                val taxiKind = TaxiCarType.values().firstOrNull { it.name == (deepLink.query[TAXI_KIND_KEY]) } ?: TaxiCarType.MEDIUM

                // Unlike taxi_kind, the item type is matched case-insensitively by uppercasing the
                // query value. The result is stored as the matched name String rather than the
                // enum, and it is null when nothing matches.
                val taxiType = RideItemType.values().firstOrNull {
                    it.name == (deepLink.query[TAXI_TYPE_KEY] as String?)?.toUpperCase()
                }?.name?.toUpperCase()

                // The demand type is passed through uppercased without being checked against any
                // known set of values.
                val demandType = (deepLink.query[DEMAND_TYPE] as String?)?.toUpperCase()

                // The group and driver values are uppercased the same way and are left null when
                // absent.
                val groupValue = (deepLink.query[GROUP_KEY] as String?)?.toUpperCase()
                val driverValue = (deepLink.query[DRIVER_KEY] as String?)?.toUpperCase()
                // The duration is kept as the raw query string and is not parsed.
                val duration = deepLink.query[DURATION] as String?
                val intent = TaxiPlugin.instance.createIntent().putExtra("extra_route", DeepLinkData(
                    taxiKind = taxiKind,
                    taxiType = taxiType,
                    demandType = demandType,
                    originCoord = originCoord,
                    destCoord = destCoord,
                    originId = deepLink.query[ORIGIN_ID_KEY] as String?,
                    destId = deepLink.query[DEST_ID_KEY] as String?,
                    originName = deepLink.query[ORIGIN_NAME_KEY] as String?,
                    destName = deepLink.query[DEST_NAME_KEY] as String?,
                    originFavoritePlace = deepLink.query[ORIGIN_FAVORITE_PLACE] as String?,
                    destFavoritePlace = deepLink.query[DEST_FAVORITE_PLACE] as String?,
                    referrer = deepLink.query[REFERRER_KEY] as String?,
                    reservationTime = reservationTime,
                    duration = duration,
                    generateFrom = (deepLink.query[GENERATE_FROM] as String?).toLocationSource(),
                    group = groupValue,
                    driver = driverValue,
                    isFromPet = (deepLink.query[TYPE_KEY] as String?)?.toUpperCase() == "PET"
                )).putExtra("from_biz_tap", deepLink.host == "biztaxi")

                return arrayOf(
                    intent
                )
            }
            // Both paths share one arm. The path itself is forwarded so the activity can tell them
            // apart, and a missing id becomes an empty string.
            DeepLinkPath.RATING.path,
            DeepLinkPath.AUTOPAY_CANCEL.path, -> {
                return arrayOf(DeepLinkHandleActivity.newIntent(
                    TaxiPlugin.applicationContext,
                    deepLink.path ?: "",
                    deepLink.query[CALL_ID] as String? ?: ""
                ))
            }
            // This arm passes the same arguments as the rating arm.
            DeepLinkPath.COMMISSION_REPORT.path -> {
                return arrayOf(DeepLinkHandleActivity.newIntent(
                    TaxiPlugin.applicationContext,
                    deepLink.path ?: "",
                    deepLink.query[CALL_ID] as String? ?: ""
                ))
            }
            else -> {
                // Unrecognised paths, including "/pet_register", still deliver an extra_route, so
                // the receiver always finds a DeepLinkData.
                val intent = TaxiPlugin.instance.createIntent().putExtra("extra_route", DeepLinkData())
                return arrayOf(
                    intent
                )
            }
        }
    }

    /**
     * The defaults match the handler's fallbacks (MEDIUM, EXTERNAL, false), so DeepLinkData()
     * stands for a link with no usable parameters. It implements Serializable so putExtra can
     * store it as a Serializable intent extra.
     */
    data class DeepLinkData (
        val taxiKind: TaxiCarType = TaxiCarType.MEDIUM,
        val taxiType: String? = null,
        val demandType: String? = null,
        val originCoord: Coordinate? = null,
        val destCoord: Coordinate? = null,
        val originId: String? = null,
        val destId: String? = null,
        val originName: String? = null,
        val destName: String? = null,
        val originFavoritePlace: String? = null,
        val destFavoritePlace: String? = null,
        val referrer: String? = null,
        val reservationTime: ZonedDateTime? = null,
        val duration: String? = null,
        val generateFrom: PlaceSource = PlaceSource.EXTERNAL,
        val group: String? = null,
        val driver: String? = null,
        val isFromPet: Boolean = false
    ): Serializable {
        /**
         * Each path string must equal deepLink.path exactly, leading slash included.
         */
        enum class DeepLinkPath (val path: String) {
            SET("/set"),
            RATING("/rating"),
            AUTOPAY_CANCEL("/autopay_cancel"),
            COMMISSION_REPORT("/commission_report"),
            PET_REGISTER("/pet_register")
        }
    }

    /**
     * These strings are the query parameter names that links must use, so changing one changes
     * which links are understood.
     */
    companion object {
        const val ORIGIN_LAT_KEY = "origin_lat"
        const val ORIGIN_LNG_KEY = "origin_lng"
        const val DEST_LAT_KEY = "dest_lat"
        const val DEST_LNG_KEY = "dest_lng"
        const val ORIGIN_ID_KEY = "origin_id"
        const val DEST_ID_KEY = "dest_id"
        const val ORIGIN_NAME_KEY = "origin_name"
        const val DEST_NAME_KEY = "dest_name"
        const val ORIGIN_FAVORITE_PLACE = "origin_favorite_place"
        const val DEST_FAVORITE_PLACE = "dest_favorite_place"
        const val BASE_DATE = "basedate"
        const val TAXI_KIND_KEY = "taxi_kind"
        const val TAXI_TYPE_KEY = "item_type"
        const val DEMAND_TYPE = "demand_type"
        const val REFERRER_KEY = "ref"
        const val DURATION = "duration"
        const val GENERATE_FROM = "generate_from"
        const val GROUP_KEY = "group"
        const val DRIVER_KEY = "driver"
        /**
         * The call id is read under "id" and is used only by the DeepLinkHandleActivity branches.
         */
        const val CALL_ID = "id"
        /**
         * The "type" parameter is only compared with "PET" after uppercasing, to set isFromPet.
         */
        const val TYPE_KEY = "type"
    }
}
