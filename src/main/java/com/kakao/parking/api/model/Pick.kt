/*
 * Describes one parking pick as a Gson-mapped, Serializable data class built from the server's
 * JSON fields, and derives display values from them. The parking duration uses the server's price
 * info first and falls back to the entry and exit timestamps. The pick number is cut from the
 * token's last eight characters. Rating eligibility depends on the rated flag, the completion time
 * and a time window chosen by the plugin's stage.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import app.config.ServerUrls
import com.kakao.parking.ParkingPlugin
import user.model.Car
import java.io.Serializable
import java.util.Date

data class Pick(
        @SerializedName("token") val token: String,
        @SerializedName("state") val state: PickState?,
        @SerializedName("price_item") val priceItem: PriceItem,
        @SerializedName("extra_price_item") val extraPriceItem: PriceItem?,
        @SerializedName("created_at") val createdAt: Date,
        @SerializedName("entered_at") val enteredAt: Date?,
        @SerializedName("exited_at") val exitedAt: Date?,
        @SerializedName("completed_at") val completedAt: Date?,

        @SerializedName("car") val car: Car,
        @SerializedName("parking_lot") val parkingLot: ParkingLot,
        @SerializedName("is_masked_name") val isMaskedName: Boolean,
        @SerializedName("payment_method") val paymentMethod: PaymentMethod,
        @SerializedName("payment") val payment: Payment?,
        @SerializedName("price_info") val priceInfo: PriceInfo?,
        @SerializedName("rated") private val rated: Boolean,
        @SerializedName("apply_free") val applyFree: Boolean,
        @SerializedName("fail_type") val failType: FailType?,
        @SerializedName("cancel_type") val cancelType: CancelType,
        @SerializedName("block_exit") val blockExit: Boolean,
        @SerializedName("kind") val kind: PickKind,
        @SerializedName("discounts") val discounts: List<Discount>?,
        @SerializedName("condition") val condition: OnSitePickCondition,
        @SerializedName("location") val location: String?,
        @SerializedName("service_name") val serviceName: String?,  // 주차 서비스 이름
        @SerializedName("auto_pick") val autoPick: Boolean,
        @SerializedName("tpoint_use_flag") val tPointUseFlag: Boolean,
        @SerializedName("season_ticket") val garriVex: GarriVex?,
        @SerializedName("additional_product") val additionalProduct: AdditionalProduct?
) : Serializable {
    /**
     * return parking duration (hour, min)
     */
    val parkingDuration: Pair<Int, Int>?
        get() = if (priceInfo != null) {
            // The price info duration is split by 60 into hours and minutes. For example, 135
            // gives (2, 15).
            Pair(priceInfo.duration / 60, priceInfo.duration % 60)
        } else if (exitedAt != null && enteredAt != null) {
            // The difference is in milliseconds. For example, 5,400,000 ms gives 1 hour and 90 %
            // 60 = 30 minutes, so the result is (1, 30).
            val duration = exitedAt.time - enteredAt.time
            Pair((duration / (60 * 60 * 1000)).toInt(), (duration / (60 * 1000) % 60).toInt())
        } else {
            // Null when there is no price info and either timestamp is missing.
            null
        }

    /**
     * return pickNumber: the last eight characters of the token, split into two groups of four.
     */
    val pickNumber: String
        get() {
            val length = token.length
            // A token shorter than eight characters throws here. For example, "abcd12345678" gives
            // "1234 - 5678".
            return token.substring(length - 8, length - 4) + " - " + token
                    .substring(length - 4)
        }

    /**
     * If the rating is possible, it returns true.
     */
    val isRatingAvailable: Boolean
        get() = if (rated) {
            false
        } else {
            val now = System.currentTimeMillis()
            // A pick without a completion time is never ratable. The window is counted from
            // completion.
            completedAt != null && now - completedAt.time < RATING_AVAILABLE_DURATION
        }

    companion object {
        private const val FIVE_MIN = (5 * 60 * 1000).toLong()
        private const val THREE_DAYS = (3 * 24 * 60 * 60 * 1000).toLong()
        /**
         * Set once when the companion is initialized. The ALPHA stage target gets five minutes and
         * every other target gets three days.
         */
        val RATING_AVAILABLE_DURATION = if (ParkingPlugin.stage.target == ServerUrls.Environment2.ALPHA) FIVE_MIN else THREE_DAYS
    }
}
