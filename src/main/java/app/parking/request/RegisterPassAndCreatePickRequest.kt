/*
 * Holds log, car, parking lot, payment and device fields, which Gson serializes under the matching
 * snake_case keys.
 */
package app.parking.request

import com.google.gson.annotations.SerializedName

/**
 * Has the same first eight fields as CreatePickRequest but no defaulted fields and no arrival_at,
 * so every value must be supplied.
 */
data class RegisterPassAndCreatePickRequest(
    @SerializedName("in_out_log_id") val in_out_log_id: Long,
    @SerializedName("car_id") val car_id: Int,
    @SerializedName("license_number") val license_number: String,
    @SerializedName("parking_lot_id") val parking_lot_id: Int,
    @SerializedName("origin") val origin: String,
    @SerializedName("autopay_card_key") val autopay_card_key: String,
    @SerializedName("payment_method_type") val payment_method_type: String,
    @SerializedName("device_uuid") val device_uuid: String
)
