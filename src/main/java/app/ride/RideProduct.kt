package app.ride

import java.io.Serializable
import java.util.UUID

/**
 * Serializable is declared here, so every subclass and each field value it holds must also be
 * serializable, or Java serialization throws NotSerializableException at runtime.
 */
sealed class RideProduct(): Serializable {

    abstract val id: UUID
    abstract val productCode: String
    abstract val driverType: CommuteMode
    abstract val priority: Int
    abstract val displayName: String
    abstract val productImage: String
    abstract val fareDesc: String
    abstract val time: Int
    abstract val cardDesc: String?
    abstract val cardType: CardType

    enum class CardType {
        ONDEMAND_NORMAL,
        RESERVATION_NORMAL,
        RESERVATION_FUTURE_TRAVEL,
        POI_RECOMMEND
    }

    data class AdditionalCardInfo(
        val title: String,
        val prefixIconUrl: String? = null,
        val suffixIconUrl: String? = null
    ) {

        override fun toString(): String =
            "AdditionalInfo(title=$title, prefixIconUrl=$prefixIconUrl, suffixIconUrl=$suffixIconUrl)"
    }

    /**
     * Each new Bike gets a fresh random id unless one is passed; since id takes part in data class
     * equality, two otherwise identical Bikes are unequal, while copy() keeps the id.
     */
    data class Bike(
        val fare: Int,
        val type: VehicleType2,
        val arriveTimeMin: Int,
        val suggestionText: String?,
        val couponText: String?,
        val deviceModel: String,
        val deviceType: String,
        val staticMapUrl: String,
        val topBanner: TopBanner?,
        val additionalCardInfo: List<RideProduct.AdditionalCardInfo>,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "BIKE",
    ) : RideProduct() {

        enum class VehicleType2 {
            BIKE,
            KICKBOARD
        }
    }

    data class TopBanner(
        val prefixIconUrl: String?,
        val title: String,
    )

}
