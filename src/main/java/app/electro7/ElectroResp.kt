/*
 * Describes the JSON shape of a charging-station detail response for Gson, binding each
 * @SerializedName key to a Kotlin property. Nested types model per-category availability counts,
 * photos, individual chargers with their status and connector type, and rate plans. Data flows one
 * way, from JSON text into these immutable values, and nothing here fetches or computes.
 * Properties typed nullable are the ones callers must null-check, and the enums decode from the
 * lowercase strings annotated on each constant.
 */
package app.electro7

import com.google.gson.annotations.SerializedName

/**
 * Top-level station record. JSON keys often differ from property names, for example "busi_nm"
 * becomes cpoName and "rate_plans" becomes tPriceInfos. Renaming a property leaves decoding
 * intact, but changing an annotation string breaks it.
 */
data class ElectroResp(
    @SerializedName("location_detail")
    val locationDetail: String?,
    @SerializedName("limit_yn")
    val isLimit: Boolean,
    @SerializedName("busi_nm")
    val cpoName: String,
    @SerializedName("kakaonavi")
    val kakaoNavi: Boolean,
    @SerializedName("station_id")
    val stationId: Int,
    @SerializedName("charger_availables")
    val chargerAvailables: ChargerAvailable,


    @SerializedName("chargers")
    val chargers: List<Charger>?,


    @SerializedName("rate_plans")
    val tPriceInfos: List<TPriceInfo>?,

    @SerializedName("tpoint_ratio")
    val tpointRatio: Float?,
    @SerializedName("price_desc")
    val priceDesc: String?,
    @SerializedName("use_time")
    val displayUseTime: String?,

    @SerializedName("images")
    val images: List<Image>?,
    @SerializedName("live")
    val live: Boolean? = false,

    @SerializedName("parking_lot_tags")
    val parkingLotTags: List<String>?,
) {
    /**
     * Availability split into four charger categories, each decoded from its own nested object
     * under "charger_availables".
     */
    data class ChargerAvailable(
        @SerializedName("rapid")
        val rapid: ChargerAvailableStatus,
        @SerializedName("slow")
        val slow: ChargerAvailableStatus,
        @SerializedName("super_charger")
        val superCharger: ChargerAvailableStatus,
        @SerializedName("destination_charger")
        val destinationCharger: ChargerAvailableStatus,
    ) {
        /**
         * Counts for one category. All three are nullable, so a count absent from the JSON decodes
         * as null rather than zero.
         */
        data class ChargerAvailableStatus(
            @SerializedName("output")
            val output: Int?,
            @SerializedName("ready")
            val ready: Int?,
            @SerializedName("total")
            val total: Int?,
        )
    }

    /**
     * The "Width" and "Height" keys are capitalized in the JSON, and Gson matches names
     * case-sensitively, so these annotations must keep that case.
     */
    data class Image(
        @SerializedName("id")
        val id: Int,
        @SerializedName("Width")
        val width: Int,
        @SerializedName("Height")
        val height: Int,
        @SerializedName("original_path")
        val imageUrl: String,
    )

    /**
     * updatedDateTime holds the raw "stat_upd_dt" string, and no date parsing happens in this
     * class.
     */
    data class Charger(
        @SerializedName("stat")
        val state: ChargerState,
        @SerializedName("chger_type")
        val type: ChargerType,
        @SerializedName("stat_upd_dt")
        val updatedDateTime: String,
        @SerializedName("speed")
        val speed: String,
        @SerializedName("output")
        val output: Int,


        @SerializedName("masking_image_url")
        val masking_image_url: String?,
    ) {
        /**
         * Gson maps each lowercase string to the constant annotated with it. A string not listed
         * here matches no constant and yields null.
         */
        enum class ChargerState {
            @SerializedName("failed")
            FAILED,

            @SerializedName("ready")
            READY,

            @SerializedName("charging")
            CHARGING,

            @SerializedName("unusable")
            UNUSABLE,

            @SerializedName("checking")
            CHECKING,

            @SerializedName("breakdown")
            BREAKDOWN,

            @SerializedName("unknown")
            UNKNOWN,
        }

        /**
         * Connector combinations are decoded the same way from "chger_type". A combined value such
         * as "chademo_ac3_dccombo" is its own constant, not a set of flags.
         */
        enum class ChargerType {
            @SerializedName("cha_demo")
            CHA_DEMO,

            @SerializedName("ac_3")
            AC_3,

            @SerializedName("ac_5")
            AC_5,

            @SerializedName("chademo_ac3")
            CHADEMO_AC3,

            @SerializedName("dc_combo")
            DC_COMBO,

            @SerializedName("chademo_dccombo")
            CHADEMO_DCCOMBO,

            @SerializedName("chademo_ac3_dccombo")
            CHADEMO_AC3_DCCOMBO,

            @SerializedName("super_charger")
            SUPER_CHARGER,

            @SerializedName("destination_charger")
            DESTINATION_CHARGER
        }
    }

    /**
     * One rate plan with its own base and extra T point ratios, kept apart from the station-wide
     * tpointRatio.
     */
    data class TPriceInfo(
        @SerializedName("name")
        val name: String,
        @SerializedName("unit_price")
        val unitPrice: Double,
        @SerializedName("tpoint_default_ratio")
        val tPointRatio: Float,
        @SerializedName("tpoint_plus_ratio")
        val tPointExtraRatio: Float,
    )
}
