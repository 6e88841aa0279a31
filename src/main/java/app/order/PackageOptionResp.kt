/*
 * Gson maps a package's option list from JSON. Each option names a product and vertical code, and
 * may carry option items holding a return-date flag, drop-off choices and a visit-date calendar.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class PackageOptionResp(
    @SerializedName("package_id") val packageId: String,
    @SerializedName("options") val options: List<OptionResp>
) {
    data class OptionResp(
        @SerializedName("product_id") val productId: String,
        @SerializedName("vertical_code") val vertical_code: String,
        @SerializedName("option_items") val optionItems: OptionItemResp?
    ) {
        data class OptionItemResp(
            @SerializedName("returnDate") val returnDate: Boolean?,
            @SerializedName("dropOff") val dropOffs: List<DropOff>?,
            @SerializedName("visitDate") val visitDate: VisitDate?
        ) {

            data class DropOff(
                @SerializedName("id") val id: Int,
                @SerializedName("name") val name: String
            )

            data class VisitDate(
                @SerializedName("availableDates") val availableDates: List<String>?,
                @SerializedName("unavailableDates") val unavailableDates: List<String>?,
                @SerializedName("reservationUnit") val reservationUnit: String?
            )
        }
    }
}
