package app.ride

import java.io.Serializable
import java.util.UUID

/**
 * Java serialization of any subclass fails at runtime unless every field type, including
 * CommuteMode, TopBanner and AdditionalCardInfo, is itself Serializable.
 */
sealed class RideProduct(): Serializable {
    abstract val cardDesc: String?

    abstract val id: UUID

    abstract val displayName: String

    abstract val priority: Int

    abstract val driverType: CommuteMode

    abstract val productCode: String

    abstract val cardType: CardType

    abstract val time: Int

    abstract val fareDesc: String

    abstract val productImage: String


    /**
     * The id defaults to a fresh random UUID and takes part in data-class equality, so two
     * otherwise identical cards built without an explicit id never compare equal.
     */
    data class Parking(
        val estimatedFieldPrice: Int,
        val parkingLotName: String,
        val parkingLotId: String,
        val tooltip: String?,
        val suggestionText: String?,
        val availableCount: Int,
        val staticMapUrl: String,
        val couponText: String?,
        val topBanner: TopBanner?,
        val additionalCardInfo: List<AdditionalCardInfo>,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "PARKING"
    ) : RideProduct()

    enum class CardType {
        ONDEMAND_NORMAL,
        RESERVATION_NORMAL,
        RESERVATION_FUTURE_TRAVEL,
        POI_RECOMMEND
    }


}
