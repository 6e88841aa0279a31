/*
 * Gson maps this response from JSON: a package booking id plus its list of bookings, each with an
 * id and a vertical code.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class PackageBookingsResp(
    @SerializedName("package_booking_id") val packageBookingId: String,
    @SerializedName("bookings") val bookings: List<Booking>
) {

    data class Booking(
        @SerializedName("id") val bookingId: String,
        @SerializedName("vertical_code") val verticalCode: String,
    )

}
