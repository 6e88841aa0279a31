package app.ride

import java.io.Serializable
import java.time.ZonedDateTime
import java.util.UUID

/**
 * Serializable, so every subclass property must serialize too; UUID and ZonedDateTime do.
 */
sealed class RideProduct : Serializable {
    abstract val id: UUID
    abstract val time: Int
    abstract val priority: Int
    abstract val fareDesc: String
    abstract val displayName: String
    /**
     * Nullable here, but both subclasses narrow it to a non-null String defaulting to their own
     * fixed code.
     */
    abstract val productCode: String?
    abstract val cardType: CardType
    abstract val driverType: CommuteMode
    abstract val productImage: String?
    abstract val cardDesc: String?

    enum class CardType {
        ONDEMAND_NORMAL,
        RESERVATION_NORMAL,
        RESERVATION_FUTURE_TRAVEL,
        POI_RECOMMEND
    }

    /**
     * id defaults to a fresh random UUID and takes part in equals, so products built from
     * identical fields differ unless id is passed; copy() keeps it.
     */
    data class Rentcar(
        val fare: Int,
        val fixedLat: Double?,
        val fixedLng: Double?,
        val pickUpDateTime: ZonedDateTime?,
        val couponText: String?,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "RENTCAR"
    ) : RideProduct()

    data class Shuttle(
        val fare: Int,
        val couponText: String?,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "SHUTTLE"
    ) : RideProduct()
}
