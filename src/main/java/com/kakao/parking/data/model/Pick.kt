/*
 * Holds one parking pick decoded from JSON and derives display values from it: an analytics label
 * from the price type or add-on product, a duration in hours and minutes, a short pick number cut
 * from the token, and whether rating is still allowed. The rating check compares the completion
 * time against a window picked once, when the companion loads, from the plugin's server stage.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import app.config.ServerUrls
import com.kakao.parking.ParkingPlugin
import user.model.Car
import java.io.Serializable
import java.util.Date

/**
 * Each property is filled from the JSON key in its SerializedName annotation, so renaming a Kotlin
 * property leaves deserialization intact, while changing a key string breaks it.
 */
data class Pick(
        @SerializedName("token")
        val token: String,

        @SerializedName("booking_id")
        val bookingId: String?,

        @SerializedName("state")
        val state: PickState?,

        @SerializedName("price_item")
        val priceItem: PriceItem,

        @SerializedName("extra_price_item")
        val extraPriceItem: PriceItem?,

        @SerializedName("created_at")
        val createdAt: Date,

        @SerializedName("entered_at")
        val enteredAt: Date?,

        @SerializedName("exited_at")
        val exitedAt: Date?,

        @SerializedName("completed_at")
        val completedAt: Date?,

        @SerializedName("car")
        val car: Car,

        @SerializedName("parking_lot")
        val parkingLot: ParkingLot,

        @SerializedName("is_masked_name")
        val isMaskedName: Boolean,

        @SerializedName("payment_method")
        val paymentMethod: PaymentMethod,

        @SerializedName("payment")
        val payment: Payment?,

        @SerializedName("price_info")
        val priceInfo: PriceInfo?,

        @SerializedName("rated")
        private val rated: Boolean,

        @SerializedName("apply_free")
        val applyFree: Boolean,

        @SerializedName("fail_type")
        val failType: FailType?,

        @SerializedName("cancel_type")
        val cancelType: CancelType?,

        @SerializedName("block_exit")
        val blockExit: Boolean,

        @SerializedName("kind")
        val kind: PickKind,

        @SerializedName("discounts")
        val discounts: List<Discount>?,

        @SerializedName("condition")
        val condition: OnSitePickCondition,

        @SerializedName("location")
        val location: String?,

        @SerializedName("service_name")
        val serviceName: String?,

        @SerializedName("auto_pick")
        val autoPick: Boolean,

        @SerializedName("tpoint_use_flag")
        val tPointUseFlag: Boolean,

        @SerializedName("season_ticket")
        val garriVex: GarriVex?,

        @SerializedName("additional_product")
        val additionalProduct: AdditionalProduct?,

        @SerializedName("onsite_cancel")
        val onsiteCancel: Boolean?,

        @SerializedName("onsite_cancel_msg")
        val onsiteCancelMsg: OnsiteCancelMsg?,

        @SerializedName("review_id")
        val reviewId: Int?
) : Serializable {

    // Checks run in order: a ticket or time price item wins over an additional product, and an
    // empty string is returned when none match.
    val pageViewEventMeta: String
        get() = if (priceItem.priceType === PriceItemType.TICKET_ITEM) {
            "ticket"
        } else if (priceItem.priceType === PriceItemType.TIME_ITEM) {
            "time"
        } else if (additionalProduct != null) {
            "wash"
        } else ""

    val parkingDuration: Pair<Int, Int>?
        get() {
            // A present priceInfo always decides the result; its duration is split as minutes, so
            // 135 gives (2, 15).
            priceInfo?.let {
                return Pair(it.duration / 60, it.duration % 60)
            } ?: run {
                // Without priceInfo, both timestamps are needed; 90 minutes apart gives 5,400,000
                // ms, so hours 1 and minutes 30.
                if (exitedAt != null && enteredAt != null) {
                    val diff = exitedAt.time - enteredAt.time
                    val minutes = (diff / (1000 * 60)) % 60
                    // Hours are not wrapped at 24, so multi-day stays show the full hour count.
                    val hours = (diff / (1000 * 60 * 60))

                    return Pair(hours.toInt(), minutes.toInt())
                }
            }

            return null
        }
    // Formats the last eight token characters as two groups of four; a token shorter than eight
    // characters makes substring throw.
    val pickNumber: String
        get() = "${token.substring(token.length - 8, token.length - 4)} - ${token.substring(token.length - 4)}"

    // Without a completion time the result is false, so only completed, unrated picks inside the
    // window qualify.
    val isRatingAvailable: Boolean
        get() = !rated &&
                completedAt?.let { System.currentTimeMillis() - it.time < RATING_AVAILABLE_DURATION } ?: false

    companion object {
        private const val FIVE_MIN = (1000 * 60 * 5).toLong()
        /**
         * 259,200,000 ms still fits in an Int, so the multiplication does not overflow before
         * toLong.
         */
        private const val THREE_DAYS = (1000 * 60 * 60 * 24 * 3).toLong()

        // Rating window after completion: shortened on the alpha flavor.
        val RATING_AVAILABLE_DURATION = if (ParkingPlugin.stage.target == ServerUrls.Environment2.ALPHA) FIVE_MIN else THREE_DAYS
    }
}
