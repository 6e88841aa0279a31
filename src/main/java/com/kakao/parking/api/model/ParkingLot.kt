/*
 * Holds one parking lot record whose fields map to JSON keys through Gson's SerializedName names,
 * and is Serializable so the whole record can be passed as one object. Besides the raw fields, it
 * derives a display address, a connected flag from the exit type, and lookups over the optional
 * additional products. Each derived value is recomputed from the current fields on every access,
 * so changes to the var fields show up at once.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * As a data class, equals, hashCode and copy cover every constructor field, including the two
 * private address fields that outside code can reach only through address.
 */
data class ParkingLot(
    @SerializedName("id") var id: String,
    @SerializedName("name") var name: String,
    @SerializedName("photos") var photos: List<String>?,
    @SerializedName("coord") var coord: Coord,
    @SerializedName("enter_coord") var enterCoord: Coord?,
    @SerializedName("jibun_addr") private var jibunAddr: String,
    @SerializedName("street_addr") private var streetAddr: String?,
    @SerializedName("route") var route: Route?,
    @SerializedName("exit_type") var exitType: ExitType?,
    @SerializedName("tags") var tags: List<String>,

    /**
     * warn_mechanical - 기계식 주차장 경고 유무
     */
    @SerializedName("warn_mechanical")
    val warnMechanical: Boolean = false,

    @SerializedName("price_items") var priceItems: List<PriceItem>,
    @SerializedName("description") var description: String,
    @SerializedName("time_tables") var timeTables: List<TimeTableDetail>,
    @SerializedName("overtime_exit")
    val overTimeExit: Boolean? = false,
    @SerializedName("rate_table") var rateTable: RateTable,
    @SerializedName("pickable_at") var pickableAt: Date?,
    @SerializedName("usable_state") var usableState: UsableState?,
    @SerializedName("reservation_info") var reservationInfo: String?,
    @SerializedName("discount_amount") var discountAmount: Int?,
    @SerializedName("discount_info") var discountInfo: String?,
    @SerializedName("qual_discount_supported") val qualDiscountSupported: Boolean,
    @SerializedName("qual_discount_policy") val qualDiscountPolicy: DiscountPolicy?,
    @SerializedName("visit_discount_supported") val visitDiscountSupported: Boolean,
    @SerializedName("visit_discount_policy") val visitDiscountPolicy: DiscountPolicy?,

    /**
     * exit_version - 출차정산 모델 버전
     */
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

    @SerializedName("main_photo_thumb")
    val mainPhotoThumb: String?,

    @SerializedName("field_price_item")
    val fieldPriceItem: Field?,

    @SerializedName("partnership_doc_url")
    val partnershipDocUrl: String?,

    @SerializedName("usable_auto")
    val usableAuto: Boolean,

    @SerializedName("predict_full")
    val predictFull: Boolean,

    @SerializedName("additional_products")
    val additionalProducts: List<AdditionalProduct>?
) : Serializable {

    // Prefers the street address and falls back to the lot-number address when the street address
    // is null, empty or only whitespace, so a streetAddr of "  " yields jibunAddr.
    val address: String?
        get() {
            return if (this.streetAddr.isNullOrBlank()) this.jibunAddr else this.streetAddr
        }

    private val isBeacon: Boolean
        get() = exitType == ExitType.BEACON_CONNECTED

    private val isGateKeeper: Boolean
        get() = exitType == ExitType.GATE_KEEPER_CONNECTED

    private val isLPR: Boolean
        get() = exitType == ExitType.LPR_CONNECTED

    // True only for the LPR, beacon and gate-keeper exit types; a null exitType or any other type
    // gives false.
    val isConnected: Boolean
        get() = isLPR || isBeacon || isGateKeeper


    // Matches types by equality, so a null argument matches products whose type is null; a null or
    // empty product list gives false.
    fun hasAdditionalItem(additionalProductProductType: AdditionalProduct.ProductType?): Boolean {
        return additionalProducts?.any { it.productType == additionalProductProductType } ?: false
    }

    // Returns null when the product list itself is null, but an empty list when nothing matches,
    // so callers must handle both cases.
    fun getAdditionalItem(productType: AdditionalProduct.ProductType?): List<AdditionalProduct>? {
        return additionalProducts?.filter { it.productType == productType }
    }

    // Picks the lowest price among the matches, and on a tie the first in list order; it gives
    // null when the list is absent or nothing matches.
    fun getCheapestAdditionalItem(productType: AdditionalProduct.ProductType?): AdditionalProduct? {
        return getAdditionalItem(productType)?.minByOrNull { it.price }
    }
}
