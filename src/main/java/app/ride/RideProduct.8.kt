package app.ride

import java.io.Serializable
import java.util.UUID

// Ride products offered on a card: public transit and quick.
sealed class RideProduct : Serializable {

    enum class CardType {
        ONDEMAND_NORMAL, RESERVATION_NORMAL, RESERVATION_FUTURE_TRAVEL, POI_RECOMMEND,
    }

    abstract val id: UUID
    abstract val productCode: String
    abstract val displayName: String
    abstract val time: Int
    abstract val productImage: String
    abstract val fareDesc: String
    abstract val cardDesc: String?
    abstract val cardType: CardType
    abstract val priority: Int
    abstract val driverType: CommuteMode

    /**
     * Each instance gets a fresh random id unless one is passed, so two products with identical
     * fields are still unequal under data-class equals.
     */
    data class PublicTransport(
        val vehicles: TransportMode,
        val totalTime: Int,
        val fare: Int,
        val couponText: String?,
        val sectionRoutes: List<SectionRoute>,
        val otherSuggestions: List<PublicTransport>,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        // The product code follows from the vehicle type unless given.
        override val productCode: String = when (vehicles) {
            /**
             * Evaluated only when no productCode is passed. Any vehicles value other than these
             * three then throws IllegalArgumentException, so other modes must supply a code.
             */
            TransportMode.AIRPLANE -> "FLIGHT"
            TransportMode.TRAIN -> "KORAIL"
            TransportMode.INTERCITY_BUS -> "BUSTAGO"
            else -> throw IllegalArgumentException("PublicTransport has wrong vehicles param")
        },
    ) : RideProduct()

    /**
     * Quick's productCode is always "LOGISTICS" unless a caller passes another.
     */
    data class Quick(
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
        override val productCode: String = "LOGISTICS",
    ) : RideProduct()
}
