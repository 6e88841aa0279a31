/*
 * Models a parking lot decoded by Gson from snake_case JSON: its source, name, location and a
 * parking item with badge, price and product count. The enum companions turn strings into
 * constants with a default fallback. A companion mock builds a sample instance from a fixed
 * payload.
 */
package parking7

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ParkingLotInfo(
    @SerializedName(value = "source_type") val sourceType: SourceType,
    val name: String,
    @SerializedName(value = "location") val location: Location,
    @SerializedName(value = "parking_item") val parkingItem: ParkingItem,
) {
    data class Location(
        val lat: Double,
        val lng: Double,
        val address: String
    )

    data class ParkingItem(
        val id: Long,

        @SerializedName(value = "badge_type")
        val badgeType: BadgeType,
        val price: Int,

        @SerializedName(value = "total_product_count")
        val totalProductCount: Int,

        val description: String?,
        val recommendText: String?,
        val badgeText: String?,
    ) {
        enum class BadgeType {
            NONE, MONTHLY, DAILY,;

            companion object {
                /**
                 * The match on the constant name is exact and case-sensitive, so "daily" or any
                 * unknown value yields NONE.
                 */
                fun from(value: String): BadgeType = values().find { it.name == value } ?: NONE
            }
        }
    }

    enum class SourceType {
        LOCAL, T,;

        companion object {
            /**
             * Unknown values, such as lowercase "t", fall back to LOCAL.
             */
            fun from(value: String): SourceType = values().find { it.name == value } ?: LOCAL
        }
    }

    companion object {
        // Sample parking lot parsed from a fixed JSON payload.
        fun mock() = Gson().fromJson("{\"source_type\":\"T\",\"name\":\"(QA) 판교 T패스 가능 TCP 연동 (2.0) \",\"location\":{\"lat\":37.39648,\"lng\":127.111397,\"address\":\"예시도 예시시 예시동 1\"},\"parking_item\":{\"id\":45595,\"badge_type\":\"DAILY\",\"price\":1000,\"total_product_count\":4,\"badge_text\":\"일주차\"}}", ParkingLotInfo::class.java)
    }
}
