/*
 * Maps the JSON body of a booking detail into nested Kotlin data classes that Gson fills by
 * reflection. Each key is bound through its SerializedName value, not the property name. The root
 * holds the billing record, the booking, the status and the vertical, and the vertical carries the
 * charging-station record with its rate plan and guide. Nothing here validates or converts:
 * timestamps stay raw strings, and untyped lists stay as Gson's generic maps and numbers.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

/**
 * Gson does not honour Kotlin nullability, so a key missing from the JSON leaves null in a
 * non-null property such as booking or bookingStatus, and the failure only shows up where that
 * property is first read.
 */
data class ElectroBookingDetailResp(
  @SerializedName("billing_field") val billingField: BillingField,
  @SerializedName("booking") val booking: Booking,
  @SerializedName("booking_status") val bookingStatus: String,
  @SerializedName("id") val id: Int,
  @SerializedName("is_active") val isActive: Boolean,
  @SerializedName("product_code") val productCode: String,
  @SerializedName("status") val status: Status,
  @SerializedName("type") val type: String,
  @SerializedName("vertical") val vertical: Vertical,
) {
    /**
     * paid_at, coupon and tpoint are nullable, so an unpaid or coupon-free booking decodes with
     * them left null, while payMethod is still expected to be present.
     */
    data class BillingField(
        @SerializedName("paid_at") val paid_at: String?,
        @SerializedName("coupon") val coupon: Coupon?,
        @SerializedName("pay_method") val payMethod: PayMethod,
        @SerializedName("tpoint") val tpoint: Int?
    ) {
        data class Coupon(
            @SerializedName("amount") val amount: Int,
            @SerializedName("coupon_id") val couponId: Int,
        )

        /**
         * amountOfPay is an Int, so a fractional value such as 1200.5 in the JSON makes Gson fail
         * the whole parse instead of rounding.
         */
        data class PayMethod(
            @SerializedName("amount_of_pay") val amountOfPay: Int,//결제 금액
            @SerializedName("display_name") val displayName: String?,
            @SerializedName("key") val key: String?,
            @SerializedName("method") val method: String,
            @SerializedName("image") val image: String?
        )
    }

    /**
     * purchases is List<Any>, so each element arrives as whatever Gson picks for untyped JSON:
     * objects become maps and numbers become Double, for example 3 reads back as 3.0.
     */
    data class Booking(
        @SerializedName("create_at") val createAt: String,
        @SerializedName("destination") val destination: String,
        @SerializedName("end_date_time") val endDateTime: String,
        @SerializedName("id") val id: Int,
        @SerializedName("order_id") val orderId: String,
        @SerializedName("origin") val origin: String,
        @SerializedName("product_code") val productCode: String,
        @SerializedName("purchases") val purchases: List<Any>,
        @SerializedName("start_date_time") val startDateTime: String,
        @SerializedName("title") val title: String,
        @SerializedName("update_at") val updateAt: String,
        @SerializedName("user_id") val userId: Int,
        @SerializedName("way_points") val wayPoints: List<String>,
    )

    /**
     * The Kotlin names mirror the JSON keys in snake case, but only the SerializedName values
     * matter on the wire. Renaming a property changes nothing there as long as its annotation
     * stays.
     */
    data class Vertical(
        @SerializedName("create_at") val create_at: String,
        @SerializedName("display_fields") val display_fields: List<Any>,
        @SerializedName("id") val id: Int,
        @SerializedName("image_fields") val image_fields: List<String>?,
        @SerializedName("policy_fields") val policy_fields: List<Any>?,
        @SerializedName("status") val status: String,
        @SerializedName("update_at") val update_at: String,
        @SerializedName("vertical_field") val vertical_field: ElectroPickResp, //충전소정보
    ){
      /**
       * The Guide type used below is declared in the enclosing Vertical, not here, and Kotlin
       * finds it through the outer scope. Moving either class therefore changes that reference.
       * charging_watt_hour is read from the key charging_watthour. Only id, station_id,
       * station_name, charger_id, plug and booking_id are non-null, so code reading the other
       * fields must handle null.
       */
      data class ElectroPickResp(
          @SerializedName("id") val id: Int,
          @SerializedName("station_id") val station_id: Int,
          @SerializedName("station_name") val station_name: String,
          @SerializedName("station_phone") val station_phone: String?,
          @SerializedName("charger_id") val charger_id: Int,
          @SerializedName("charger_name") val charger_name: String?,
          @SerializedName("charger_speed") val charger_speed: String?,
          @SerializedName("charger_output") val charger_output: Int?,
          @SerializedName("couplers") val couplers: List<String>?,
          @SerializedName("plug") val plug: String,
          @SerializedName("charging_watt") val charging_watt: String?,
          @SerializedName("charging_watthour") val charging_watt_hour: String?,
          @SerializedName("charging_price") val charging_price: Int?,
          @SerializedName("charging_duration") val charging_duration: Int?,
          @SerializedName("charging_ratio") val charging_ratio: Float?,
          @SerializedName("charging_started_at") val charging_started_at: String?,
          @SerializedName("charging_remain_time") val charging_remain_time: Int?,
          @SerializedName("charging_ended_at") val charging_ended_at: String?,
          @SerializedName("car_name") val car_name: String?,
          @SerializedName("car_number") val car_number: String?,
          @SerializedName("ended_result") val ended_result: String?,
          @SerializedName("review_request_id") val review_request_id: Int?,
          @SerializedName("remote_stop") val remote_stop: Boolean?,
          @SerializedName("guide") val guide: Guide?,
          @SerializedName("charging_discount") val charging_discount: Int?,
          @SerializedName("charging_discount_name") val charging_discount_name: String?,
          @SerializedName("charging_point_use") val charging_point_use: Boolean?,
          @SerializedName("charging_point") val charging_point: Int?,
          @SerializedName("charging_pay") val charging_pay: Int?,
          @SerializedName("rate_plan") val rate_plan: RatePlan?,
          @SerializedName("saved_tpoint") val saved_tpoint: Int?,
          @SerializedName("tpoint_multiple") val tpoint_multiple: Int?,
          @SerializedName("pay_text") val pay_text: String?,
          @SerializedName("pop_text") val pop_text: String?,
          @SerializedName("pop_image") val pop_image: String?,
          @SerializedName("booking_id") val booking_id: Int,
      ){

          // unit_price is a String while both tpoint ratios are Double, so any arithmetic with the
          // price needs a parse first.
          data class RatePlan(
              @SerializedName("name") val name: String,
              @SerializedName("unit_price") val unit_price: String,
              @SerializedName("tpoint_default_ratio") val tpoint_default_ratio: Double,
              @SerializedName("tpoint_plus_ratio") val tpoint_plus_ratio: Double
          )
      }

        /**
         * All three fields are nullable, so a guide object with any of its keys absent still
         * decodes.
         */
        data class Guide(
            @SerializedName("title") val title: String?,
            @SerializedName("desc") val desc: String?,
            @SerializedName("thumbnail") val thumbnail: String?
        )
    }

    /**
     * color and name are kept as plain strings, and nothing here maps them to display values.
     */
    data class Status(
        @SerializedName("color") val color: String,
        @SerializedName("name") val name: String
    )
}
