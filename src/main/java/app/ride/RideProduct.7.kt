package app.ride

import java.io.Serializable
import java.util.UUID

sealed class RideProduct : Serializable {
    abstract val id: UUID
    abstract val productImage: String
    abstract val displayName: String
    abstract val productCode: String
    abstract val priority: Int
    abstract val driverType: CommuteMode
    abstract val time: Int
    abstract val fareDesc: String
    /**
     * The only nullable shared field; the others must always be supplied.
     */
    abstract val cardDesc: String?
    abstract val cardType: CardType
    enum class CardType {
        ONDEMAND_NORMAL, RESERVATION_NORMAL, RESERVATION_FUTURE_TRAVEL, POI_RECOMMEND
    }
    /**
     * Unless an id is passed in, each instance gets a fresh random UUID, and that id is part of
     * data-class equality, so two instances built from the same values are not equal. productCode
     * defaults to "PUBLIC_TRAFFIC".
     */
    data class PublicTraffic(
        val type: TransitMode,
        val fare: Int,
        val walkingTime: Int,
        val totalSuggestionCount: Int,

        val startingPoint: String,
        val routeStepVehicles: List<RouteStepVehicle>,

        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "PUBLIC_TRAFFIC"
    ) : RideProduct() {
        data class RouteStepVehicle(
            val imageUrl: String,
            val vehicleName: String?,
            val vehicleType: String?
        )
    }
}
