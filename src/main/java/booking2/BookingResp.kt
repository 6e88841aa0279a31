/*
 * Describes one booking record as JSON, which Gson maps by the SerializedName keys into nested
 * immutable data classes. The top-level BookingResp holds the summary fields and lists of content
 * rows and detail units. Each detail unit carries its own booking, billing field and status, and
 * reuses the Status and BillingField types that the top level also uses. No logic runs here: every
 * value, including date-time text, stays exactly as it was parsed.
 */
package booking2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.brisavik.navi.vertical.composite.data.api.jsonadapter.VerticalDetailUnitAdapter
import app.vertical2.VerticalItem

/**
 * status, billing_field and detail_units are declared non-null, but parking_detail and review may
 * be null, so callers must check those two before reading them.
 */
data class BookingResp(
    @SerializedName("id") val id: Int,
    @SerializedName("call_type") val callType: String,
    @SerializedName("order") val order: Int,
    @SerializedName("title") val title: String,
    @SerializedName("status") val status: Status,
    @SerializedName("type") val type: String,
    @SerializedName("contents") val contents: List<Content>,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("detail_units") val detailUnits: List<DetailUnit>,
    @SerializedName("billing_field") val billingField: BillingField,
    @SerializedName("parking_detail") val parkingDetail: ParkingDetail?,
    @SerializedName("review") val review: Review?,
    @SerializedName("after_entering") val afterEntering: Boolean
) {

    /**
     * Gson sends every DetailUnit, including each element of detailUnits, to
     * VerticalDetailUnitAdapter instead of its reflective field mapping. That adapter therefore
     * decides how these keys are read and how vertical_detail becomes a VerticalItem. Changing a
     * SerializedName here alone may have no effect.
     */
    @JsonAdapter(VerticalDetailUnitAdapter::class)
    data class DetailUnit(
        @SerializedName("booking_id") val bookingId: Int,
        @SerializedName("vertical") val vertical: String,
        @SerializedName("booking") val booking: Booking,
        @SerializedName("billing_field") val billingField: BillingField,
        @SerializedName("status") val status: Status,
        @SerializedName("vertical_detail") val verticalDetailResp: VerticalItem
    ) {
        /**
         * create_at, update_at and the start and end times stay raw strings, and the start and end
         * times may be null. way_points is one nullable string, not a list.
         */
        data class Booking(
            @SerializedName("create_at") val createAt: String,
            @SerializedName("destination") val destination: String,
            @SerializedName("end_date_time") val endDateTime: String?,
            @SerializedName("id") val id: Int,
            @SerializedName("order_id") val orderId: String,
            @SerializedName("origin") val origin: String,
            @SerializedName("purchases") val purchases: List<Purchase>,
            @SerializedName("start_date_time") val startDateTime: String?,
            @SerializedName("title") val title: String,
            @SerializedName("update_at") val updateAt: String,
            @SerializedName("way_points") val wayPoints: String?
        ) {
            /**
             * Every field except id is nullable, so code that totals price or discount must handle
             * a missing value and not just zero.
             */
            data class Purchase(
                @SerializedName("description") val description: String?,
                @SerializedName("discount") val discount: Int?,
                @SerializedName("id") val id: Int,
                @SerializedName("name") val name: String?,
                @SerializedName("option_type") val optionType: String?,
                @SerializedName("price") val price: Int?,
                @SerializedName("status") val status: String?,
                @SerializedName("vertical_option_id") val verticalOptionId: String?,
                @SerializedName("vertical_id") val verticalId: String?
            )
        }
    }

    /**
     * status here is a plain string, unlike the color-and-name Status object that bookings use.
     */
    data class Review(
        @SerializedName("review_id") val reviewId: Long,
        @SerializedName("status") val status: String
    )

    data class ParkingDetail(
        @SerializedName("place") val place: Place,
        @SerializedName("vehicle") val vehicle: Vehicle
    ) {
        /**
         * placeId is bound to a camelCase key, while most keys in this file are snake_case. The
         * SerializedName value must match the JSON exactly.
         */
        data class Place(
            @SerializedName("address") val address: String?,
            @SerializedName("placeId") val placeId: String?,
            @SerializedName("vertical") val vertical: String?,
            @SerializedName("description") val description: String?,
            @SerializedName("latitude") val latitude: Double?,
            @SerializedName("longitude") val longitude: Double?,
            @SerializedName("name") val name: String?
        )

        /**
         * trackingId is also read from a camelCase key, and every field here may be null.
         */
        data class Vehicle(
            @SerializedName("id") val id: Int?,
            @SerializedName("license") val license: String?,
            @SerializedName("name") val name: String?,
            @SerializedName("trackingId") val trackingId: String?
        )
    }

    data class Content(
        @SerializedName("name") val name: String,
        @SerializedName("values") val values: List<String>
    )

    data class Status(
        @SerializedName("color") val color: String,
        @SerializedName("name") val name: String
    )

    /**
     * This tpoint key is separate from the tpoint inside vertical_billing_info. Both are parsed
     * independently, and nothing here makes them agree.
     */
    data class BillingField(
        @SerializedName("vertical_billing_info") val verticalBillingInfo: VerticalBillingInfo,
        @SerializedName("paid_at") val paidAt: String?,
        @SerializedName("pay_method") val payMethod: PayMethod,
        @SerializedName("coupon") val coupon: Coupon?,
        @SerializedName("tpoint") val tpoint: Int?,
        @SerializedName("cancel") val cancel: Cancel?
    ) {
        /**
         * amount_of_pay, paid_amount and original_amount are three independent values. None of
         * them is computed from the others in this class.
         */
        data class PayMethod(
            @SerializedName("amount_of_pay") val amountOfPay: Int,
            @SerializedName("display_name") val displayName: String,
            @SerializedName("image") val image: String?,
            @SerializedName("autopay_card_key") val autopayCardKey: String,
            @SerializedName("payment_method_type") val paymentMethodType: String,
            @SerializedName("paid_amount") val paidAmount: Int,
            @SerializedName("original_amount") val originalAmount: Int
        )

        /**
         * basic_price is the only required amount. Extra, discount, point and coupon amounts may
         * be null rather than zero.
         */
        data class VerticalBillingInfo(
            @SerializedName("basic_price") val basicPrice: Int,
            @SerializedName("extra_price") val extraPrice: Int?,
            @SerializedName("discount_price") val discountPrice: Int?,
            @SerializedName("tpoint") val tPoint: Int?,
            @SerializedName("coupon_amount") val couponAmount: Int?,
            @SerializedName("coupon_group_id") val couponGroupId: String?
        )

        /**
         * Coupon and cancel amounts are Long while the PayMethod amounts are Int, so arithmetic
         * that combines them needs an explicit conversion.
         */
        data class Coupon(
            @SerializedName("coupon_id") val couponId: Long?,
            @SerializedName("amount") val amount: Long?
        )

        /**
         * Every field is nullable, so a cancel object may be present even when its time or fee is
         * missing.
         */
        data class Cancel(
            @SerializedName("cancel_at") val cancelAt: String?,
            @SerializedName("amount_of_cancel") val amountOfCancel: Long?,
            @SerializedName("cancel_fee") val cancelFee: Long?
        )
    }
}
