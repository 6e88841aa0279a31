/*
 * Holds one parking lot as deserialized by Gson, with each property bound to a snake_case JSON key
 * through @SerializedName, and is Serializable so the whole object can be written out as one unit.
 * Beyond the raw fields, it derives a display address and classifies the lot by its exit type. The
 * private exit-type checks feed isConnected, while isPartnership tests the same field on its own.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import com.kakao.parking.domain.model.Coord
import java.io.Serializable
import java.util.Date

/**
 * Kotlin nullability on each property marks which values the app may receive as absent. As a data
 * class, equals, hashCode and copy cover every constructor property, including the two private
 * address fields.
 */
data class ParkingLot (
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("photos")
    val photos: List<String>?,

    @SerializedName("coord")
    val coord: Coord,

    @SerializedName("enter_coord")
    val enterCoord: Coord?,

    @SerializedName("jibun_addr")
    private val jibunAddr: String,

    @SerializedName("street_addr")
    private val streetAddr: String?,

    @SerializedName("route")
    val route: Route?,

    @SerializedName("exit_type")
    val exitType: ExitType?,

    @SerializedName("tags")
    val tags: List<String>,

    @SerializedName("warn_mechanical")
    val warnMechanical: Boolean = false,

    @SerializedName("price_items")
    val priceItems: List<PriceItem>,

    @SerializedName("description")
    val description: String,

    @SerializedName("time_tables")
    val timeTables: List<TimeTableDetail>,

    @SerializedName("overtime_exit")
    val overTimeExit: Boolean? = false,

    @SerializedName("rate_table")
    val rateTable: RateTable,

    @SerializedName("pickable_at")
    val pickableAt: Date?,

    @SerializedName("usable_state")
    val usableState: UsableState?,

    @SerializedName("reservation_info")
    val reservationInfo: String?,

    @SerializedName("discount_amount")
    val discountAmount: Int?,

    @SerializedName("discount_info")
    val discountInfo: String?,

    @SerializedName("qual_discount_supported")
    val qualDiscountSupported: Boolean,

    @SerializedName("qual_discount_policy")
    val qualDiscountPolicy: DiscountPolicy?,

    @SerializedName("visit_discount_supported")
    val visitDiscountSupported: Boolean,

    @SerializedName("visit_discount_policy")
    val visitDiscountPolicy: DiscountPolicy?,

    @SerializedName("exit_version")
    val exitVersion: String?,

    @SerializedName("onsite_info")
    val onSiteInfo: String?,

    @SerializedName("product_type")
    val productType: ProductType,

    @SerializedName("only_onsite")
    val onlyOnSite: Boolean,

    @SerializedName("coupon_usable")
    val couponUsable: Boolean,

    @SerializedName("public_service")
    val publicService: Boolean?,

    @SerializedName("barcode_discount_supported")
    val barCodeDiscountSupported: Boolean,

    @SerializedName("level_difficulty")
    val levelDifficulty: LevelDifficuluty?,

    @SerializedName("main_photo_thumb")
    val mainPhotoThumb: String?,

    @SerializedName("field_price_item")
    val fieldPriceItem: Field?,

    @SerializedName("partnership_doc_url")
    val partnershipDocUrl: String?,

    @SerializedName("direct_management")
    val directManagement: Boolean,

    @SerializedName("usable_auto")
    val usableAuto: Boolean,

    @SerializedName("predict_full")
    val predictFull: Boolean,

    @SerializedName("additional_products")
    val additionalProducts: List<AdditionalProduct>?,

    @SerializedName("lot_type")
    val lotTypes: List<LotType>?,

    @SerializedName("free_parking_infos")
    val freeParkingInfos: List<FreeParkingInfo>?,

    @SerializedName("occupancy_total")
    val occupancyTotal: Int?,

    @SerializedName("occupancy_lots")
    val occupancyLots: Int?,

    @SerializedName("free_zone")
    val freeZone: Boolean?
) : Serializable {

    // Street address when present, otherwise the lot-number (jibun) address
    val address: String? get() = if (streetAddr.isNullOrBlank()) jibunAddr else streetAddr

    // Returns true only when exitType is one of the three connected kinds. For example,
    // LPR_CONNECTED gives true, while NON_PARTNERSHIP or a null exitType gives false.
    fun isConnected(): Boolean {
        return isLPR() || isBeacon() || isGateKeeper()
    }

    // Uses != rather than matching the partnership kinds, so any exitType other than
    // NON_PARTNERSHIP counts as a partnership. A null exitType also passes, because null !=
    // NON_PARTNERSHIP is true.
    fun isPartnership(): Boolean {
        return exitType != ExitType.NON_PARTNERSHIP
    }

    // Each of these private helpers is a single equality test against one ExitType constant, so a
    // null exitType never matches any of them.
    private fun isLPR(): Boolean {
        return exitType == ExitType.LPR_CONNECTED
    }

    private fun isBeacon(): Boolean {
        return exitType == ExitType.BEACON_CONNECTED
    }

    private fun isGateKeeper(): Boolean {
        return exitType == ExitType.GATE_KEEPER_CONNECTED
    }
}
