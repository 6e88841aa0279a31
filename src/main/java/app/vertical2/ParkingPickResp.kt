/*
 * Gson reads a parking pick response into these classes: the top-level class holds the pick, its
 * lot, product, discounts, optional entry log, supported actions, two discount policies and
 * optional season ticket data, each as a nested data class. Every property is bound to its JSON
 * key by @SerializedName, so Kotlin names can change but the annotation strings must match the
 * server's keys. Nullable types mark keys that may be missing or null.
 */
package app.vertical2

import com.google.gson.annotations.SerializedName

/**
 * Gson fills properties by reflection, so a non-null type such as pick or discounts can still be
 * null at runtime if the key is absent from the JSON.
 */
data class ParkingPickResp(
    @SerializedName("fee_info")
    val feeInfo: List<String>?,
    @SerializedName("guide_info")
    val guideInfo: List<String>?,
    @SerializedName("notification")
    val notification: String?,
    @SerializedName("pick")
    val pick: Pick,
    @SerializedName("discounts")
    val discounts: List<Discount>,
    @SerializedName("parking_lot")
    val parkingLot: ParkingLot,
    @SerializedName("product")
    val product: Product,
    @SerializedName("in_out_log")
    val inOutLog: InOutLog?,
    @SerializedName("sub_vertical_action")
    val subVerticalAction: SubVerticalAction,
    @SerializedName("visit_discount_policy")
    val visitDiscountPolicy: DiscountPolicy,
    @SerializedName("qr_discount_policy")
    val qrDiscountPolicy: DiscountPolicy,
    @SerializedName("season_ticket_user")
    val season_ticket_user: GarriVexResp?,
    @SerializedName("is_auto_deduction")
    val is_auto_deduction: Boolean?
) {
    /**
     * Times arrive as raw strings and are not parsed here; duration's unit is not fixed by this
     * class.
     */
    data class Pick(
        @SerializedName("entered_at")
        val enteredAt: String?,
        @SerializedName("duration")
        val duration: Int?,
        @SerializedName("estimated_arrival_time")
        val estimatedArrivalTime: String?,
        @SerializedName("cancelled_at")
        val cancelledAt: String?,
        @SerializedName("block_exit")
        val blockExit: Boolean,
        @SerializedName("kind")
        val kind: String,
        @SerializedName("season_pass")
        val season_pass: Boolean?
    )

    /**
     * The value is kept as a String, and the key "applicated" must stay spelled as the server
     * sends it.
     */
    data class Discount(
        @SerializedName("name")
        val name: String,
        @SerializedName("value")
        val value: String,
        @SerializedName("applicated")
        val applicated: Boolean
    )

    data class ParkingLot(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String
    )

    data class Product(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("available_period")
        val availablePeriod: String,
        @SerializedName("price")
        val price: Int
    )

    data class InOutLog(
        @SerializedName("location")
        val location: String?
    )

    data class SubVerticalAction(
        @SerializedName("onsite_cancel_supported")
        val onsiteCancelSupported: Boolean,
        @SerializedName("barcode_discount_supported")
        val barcodeDiscountSupported: Boolean,
        @SerializedName("qr_discount_supported")
        val qrDiscountSupported: Boolean
    )

    /**
     * One shape serves both visitDiscountPolicy and qrDiscountPolicy.
     */
    data class DiscountPolicy(
        @SerializedName("essential")
        val essential: List<Essential>,
        @SerializedName("description")
        val description: List<String>
    ) {
        data class Essential(
            @SerializedName("title")
            val title: String,
            @SerializedName("description")
            val description: String
        )
    }

    /**
     * The JSON key started_at maps to startAt, and paymentType is the only nullable property here.
     */
    data class GarriVexResp(
        @SerializedName("token")
        val token: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("started_at")
        val startAt: String,
        @SerializedName("expired_at")
        val expiredAt: String,
        @SerializedName("payment_type")
        val paymentType: String?
    )
}
