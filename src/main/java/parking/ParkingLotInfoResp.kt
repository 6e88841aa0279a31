/*
 * Describes a parking lot response for Gson to deserialize: a name, a source type, a nested
 * location and one parking item, each mapped from its snake_case JSON key.
 */
package parking

import com.google.gson.annotations.SerializedName

data class ParkingLotInfoResp(
    @SerializedName("source_type")
    val sourceType: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("location")
    val location: Location,

    @SerializedName("parking_item")
    val parkingItem: ParkingItem,
) {
    /**
     * Only description, recommendText and badgeText are declared nullable, so they are the item's
     * optional text fields.
     */
    data class ParkingItem(
        @SerializedName("id")
        val id: Long,

        @SerializedName("badge_type")
        val badgeType: String,

        @SerializedName("price")
        val price: Int,

        @SerializedName("total_product_count")
        val totalProductCount: Int,

        @SerializedName("description")
        val description: String?,

        @SerializedName("recommend_text")
        val recommendText: String?,

        @SerializedName("badge_text")
        val badgeText: String?,
    )

    /**
     * The coordinates are read as Double values, and the address is required text.
     */
    data class Location(
        @SerializedName("lat")
        val lat: Double,

        @SerializedName("lng")
        val lng: Double,

        @SerializedName("address")
        val address: String,
    )
}
