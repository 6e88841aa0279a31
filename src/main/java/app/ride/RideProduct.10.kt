package app.ride

import java.io.Serializable
import java.util.UUID

sealed class RideProduct : Serializable {
    /**
     * Empty unless a subclass overrides it; Taxi defaults it to "TAXI".
     */
    open val productCode: String = ""
    abstract val cardType: CardType
    abstract val fareDesc: String
    abstract val cardDesc: String?
    abstract val productImage: String
    abstract val displayName: String
    open val priority: Int = 0
    abstract val driverType: CommuteMode
    abstract val time: Int
    open val id: UUID = UUID.randomUUID()

    enum class CardType {
        ONDEMAND_NORMAL,
        RESERVATION_NORMAL,
        RESERVATION_FUTURE_TRAVEL,
        POI_RECOMMEND,
    }

    /**
     * Equality and hashCode include id, which defaults to a fresh random UUID, so two Taxi values
     * built separately from identical fields are unequal; copy() keeps the existing id.
     */
    data class Taxi(
        val rideItemType: String,
        val fare: Int,
        val foldedItemPriority: Int,
        val isVisibleWhenFolded: Boolean,
        val couponText: String?,
        val suggestionText: String?,
        override val cardType: RideProduct.CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "TAXI",
    ) : RideProduct()


}
