package app.ride

import java.io.Serializable
import java.util.UUID

/**
 * Serializable so instances can be written with Java serialization, which requires every property
 * type to be serializable as well.
 */
sealed class RideProduct : Serializable {
    enum class CardType {
        ONDEMAND_NORMAL,
        RESERVATION_NORMAL,
        RESERVATION_FUTURE_TRAVEL,
        POI_RECOMMEND
    }

    /**
     * id defaults to a fresh random UUID and takes part in data-class equality, so two products
     * built from equal values differ unless id is passed; copy() keeps the id.
     */
    data class CarSharing(
        val fare : Int,
        val pickUpLat : Double,
        val pickUpLng : Double,
        val destStationId : String?,
        val suggestionText : String?,
        val couponText : String?,
        val isRound : Boolean,
        override val cardType : CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time:Int,
        override val id : UUID = UUID.randomUUID(),
        override val productCode: String = "CAR_SHARING"
    ) : RideProduct()

    /**
     * productCode defaults to "DRIVER", telling it apart from "CAR_SHARING" when only the code is
     * read.
     */
    data class Driver(
        val fare : Int,
        val serviceType : String,
        val suggestionText : String?,
        val couponText : String?,
        override val cardType : CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time:Int,
        override val id : UUID = UUID.randomUUID(),
        override val productCode: String = "DRIVER"
    ) : RideProduct()
}
