/*
 * Describes the JSON shape of one parking pass record as Gson reads it, mapping snake_case keys to
 * camelCase properties through @SerializedName. The top-level class holds pass, car, lot and
 * subscription fields, and nests the payment record and the display data for the payment method.
 * The enums turn wire strings into constants. Timestamps stay raw strings, so any parsing or
 * time-zone handling happens wherever they are read.
 */
package app.parking.garrivex

import com.google.gson.annotations.SerializedName

/**
 * Nullable properties mark keys that may be absent or null. The Kotlin defaults on the enum
 * properties take effect only when Kotlin code calls this constructor and leaves those arguments
 * out.
 */
data class GarriVexResp (
    @SerializedName("id") val id: Int,
    @SerializedName("ticket_state") val ticketState: TicketState = TicketState.UNKNOWN,
    @SerializedName("token") val token: String,
    @SerializedName("code") val code: String,
    @SerializedName("price") val price: Int,
    @SerializedName("car_id") val carId: Int,
    @SerializedName("license_number") val licenseNumber: String,
    @SerializedName("payment_type") val paymentType: PaymentType = PaymentType.UNKNOWN,
    @SerializedName("payment_method_type") val paymentMethodType: PaymentMethodType = PaymentMethodType.UNKNOWN,
    @SerializedName("autopay_card_key") val autopayCardKey: String?,
    @SerializedName("tpoint_use_flag") val tpointUseFlag: Boolean,
    @SerializedName("coupon_id") val couponId: Int?,
    @SerializedName("name") val name: String,
    @SerializedName("parking_lot_id") val parkingLotId: Int,
    @SerializedName("parking_lot_name") val parkingLotName: String,
    @SerializedName("week_apply") val weekApply: WeekPassType?,
    @SerializedName("started_at") val startAt: String,
    @SerializedName("expired_at") val expiredAt: String,
    @SerializedName("number_change") val numberChange: Boolean,
    @SerializedName("number_change_count") val numberChangeCount: Int,
    @SerializedName("subscribing") val subscribing: Boolean,
    @SerializedName("unsubscribe_at") val unsubscribeAt: String?,
    @SerializedName("subscription_price") val subscriptionPrice: Int?,
    @SerializedName("subscription_due_at") val subscriptionDueAt: String?,
    @SerializedName("payment_info") val paymentInfo: PaymentInfoResp?,
    @SerializedName("payment_method") val paymentMethod: PaymentMethod?,
) {
    // Holds the payment record attached to a pass; type and status stay free-form strings rather
    // than enums.
    data class PaymentInfoResp(
        @SerializedName("id") val id: Int,
        @SerializedName("type") val type: String,
        @SerializedName("status") val status: String,
        @SerializedName("payments") val payments: Payments,
    ) {
        /**
         * Amounts are plain Ints in whatever unit the server sends. No code here checks how
         * amount, discountAmount, tpointAmount and payAmount relate.
         */
        data class Payments(
            @SerializedName("status") val status: String,
            @SerializedName("amount") val amount: Int,
            @SerializedName("discount_amount") val discountAmount: Int,
            @SerializedName("pay_amount") val payAmount: Int,
            @SerializedName("tpoint_use_flag") val tpointUseFlag: Boolean,
            @SerializedName("tpoint_amount") val tpointAmount: Int,
            @SerializedName("paid_at") val paidAt: String,
            @SerializedName("coupon_inventory_id") val couponInventoryId: Int?,
            @SerializedName("method") val method: Method,
        ) {
            data class Method(
                @SerializedName("type") val type: String,
                @SerializedName("name") val name: String,
            )
        }
    }

    // Both fields are nullable, so UI code must cope with a missing name or image.
    data class PaymentMethod(
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("image_url") val imageUrl: String?,
    )

    enum class TicketState {
        UNKNOWN,
        @SerializedName("in_use") IN_USE,
        @SerializedName("on_standby") ON_STANDBY,
        @SerializedName("end_of_use") END_OF_USE,
        @SerializedName("cancel_of_payment") CANCEL_OF_PAYMENT,
        @SerializedName("refund") REFUND,
    }

    enum class PaymentType {
        UNKNOWN,
        @SerializedName("single") SINGLE,
        @SerializedName("regular") REGULAR,
    }

    // Unlike the other enums, these wire values are uppercase and match the constant names
    // exactly.
    enum class PaymentMethodType {
        UNKNOWN,
        @SerializedName("CARD") CARD,
        @SerializedName("PHONE") PHONE,
        @SerializedName("TPOINT") TPOINT,
        @SerializedName("FAMILY_SHARE") FAMILY_SHARE,
        @SerializedName("TCARD") TCARD,
    }

    // Read into the nullable weekApply property, so a pass may carry no week rule at all.
    enum class WeekPassType {
        UNKNOWN,
        @SerializedName("all_pass") ALL_PASS,
        @SerializedName("weekday_pass") WEEKDAY_PASS,
        @SerializedName("weekend_pass") WEEKEND_PASS,
    }
}
