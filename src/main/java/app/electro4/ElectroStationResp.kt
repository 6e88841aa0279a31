/*
 * Describes one station record in a JSON response so Gson can read it: each constructor parameter
 * is bound to the JSON key named in its @SerializedName. Nested types hold the sub-objects: a
 * bookmark, availability counts for four charger kinds, a route and a detailed station with rate
 * plans. Gson fills these classes by reflection rather than through their constructors. Only
 * Bookmark and Route implement Serializable.
 */
package app.electro4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All 25 properties are vals, and equals, hashCode and copy compare every one of them. Gson builds
 * instances without running this constructor. If a key is missing from the JSON, a non-null field
 * such as name or busi_nm can hold null, and id or limit_yn hold 0 or false, instead of failing.
 * In meta_chargers, Gson turns untyped JSON objects into maps and JSON numbers into Double.
 */
data class ElectroStationResp(
    @SerializedName("name") val name: String,
    @SerializedName("x") val x: Double,
    @SerializedName("y") val y: Double,
    @SerializedName("coord_system") val coord_system: String,
    @SerializedName("id") val id: Int,
    @SerializedName("stat_id") val stat_id: String,
    @SerializedName("address") val address: String,
    @SerializedName("use_time") val use_time: String?,
    @SerializedName("busi_nm") val busi_nm: String,
    @SerializedName("busi_id") val busi_id: String?,
    @SerializedName("limit_yn") val limit_yn: Boolean,
    @SerializedName("parking_free") val parking_free: Boolean,
    @SerializedName("parking_detail") val parking_detail: String?,
    @SerializedName("price_detail") val price_detail: String?,
    @SerializedName("price_desc") val price_desc: String?,
    @SerializedName("location_detail") val location_detail: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("kakaonavi") val kakaonavi: Boolean,
    @SerializedName("bookmark") val bookmark: Bookmark?,
    @SerializedName("meta_chargers") val meta_chargers: List<Any>?,
    @SerializedName("charger_availables") val charger_availables: ChargerAvailable?,
    @SerializedName("station") val station: Station?,
    @SerializedName("route") val route: Route?,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("tpoint_multiple") val tpoint_multiple: Int?
) {
    /**
     * This implements Serializable although the enclosing response does not, so a Bookmark can
     * pass through Java serialization on its own.
     */
    data class Bookmark(
        @SerializedName("id") val id: Int,
        @SerializedName("user_id") val user_id: Int
    ) : Serializable

    /**
     * The four kinds are typed non-null, but for the reason given above, a kind missing from the
     * JSON still arrives as null.
     */
    data class ChargerAvailable(
        @SerializedName("rapid") val rapid: ChargerAvailableStatus,
        @SerializedName("slow") val slow: ChargerAvailableStatus,
        @SerializedName("super_charger") val super_charger: ChargerAvailableStatus,
        @SerializedName("destination_charger") val destination_charger: ChargerAvailableStatus
    ) {
        /**
         * All three counts are nullable, so any arithmetic on them, such as comparing ready with
         * total, must handle null first.
         */
        data class ChargerAvailableStatus(
            @SerializedName("output") val output: Int?,
            @SerializedName("ready") val ready: Int?,
            @SerializedName("total") val total: Int?
        )
    }

    /**
     * This implements Serializable; the list Gson builds for line is an ArrayList, which is
     * serializable too.
     */
    data class Route(
        @SerializedName("time") val time: Int,
        @SerializedName("distance") val distance: Int,
        @SerializedName("line") val line: List<String>
    ) : Serializable

    /**
     * Like meta_chargers, items is List<Any>, so its elements arrive as maps, lists, strings,
     * booleans or Double values. rate_plan and rate_plans are separate keys, and either may be
     * null.
     */
    data class Station(
        @SerializedName("external_id") val external_id: String,
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("items") val items: List<Any>?,
        @SerializedName("scheme") val scheme: String?,
        @SerializedName("detail_address") val detail_address: String?,
        @SerializedName("jibun_address") val jibun_address: String?,
        @SerializedName("lati") val lati: Double?,
        @SerializedName("longi") val longi: Double?,
        @SerializedName("hcode") val hcode: Int?,
        @SerializedName("road_address") val road_address: String?,
        @SerializedName("distance_from") val distance_from: String?,
        @SerializedName("rate_plan") val rate_plan: RatePlan?,
        @SerializedName("rate_plans") val rate_plans: List<RatePlan>?
    ) {
        /**
         * unit_price stays a String while both ratios are Double, so it must be parsed before any
         * price arithmetic.
         */
        data class RatePlan(
            @SerializedName("name") val name: String,
            @SerializedName("unit_price") val unit_price: String,
            @SerializedName("tpoint_default_ratio") val tpoint_default_ratio: Double,
            @SerializedName("tpoint_plus_ratio") val tpoint_plus_ratio: Double
        )
    }
}
