/*
 * Holds the log, car, parking lot, payment and device fields of a pick request, which Gson writes
 * out under JSON keys matching each property name.
 */
package app.parking.request

import com.google.gson.annotations.SerializedName

/**
 * Only kind, tpoint_use_flag and block_exit have defaults ("onsite", false, false); arrival_at
 * comes after them and has no default, so a caller that skips those defaults must pass arrival_at
 * by name.
 */
data class CreatePickRequest(
    @SerializedName("in_out_log_id") val in_out_log_id: Long,
    @SerializedName("car_id") val car_id: Int,
    @SerializedName("license_number") val license_number: String,
    @SerializedName("parking_lot_id") val parking_lot_id: Int,
    @SerializedName("origin") val origin: String,
    @SerializedName("autopay_card_key") val autopay_card_key: String,
    @SerializedName("payment_method_type") val payment_method_type: String,
    @SerializedName("device_uuid") val device_uuid: String,
    @SerializedName("kind") val kind: String = "onsite",
    @SerializedName("tpoint_use_flag") val tpoint_use_flag: Boolean = false,
    @SerializedName("block_exit") val block_exit: Boolean = false,
    @SerializedName("arrival_at") val arrival_at: String
)
