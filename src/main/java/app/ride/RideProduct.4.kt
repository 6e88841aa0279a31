package app.ride

import java.io.Serializable
import java.util.UUID

/**
 * Serializable lets subclasses travel as serialized values.
 */
sealed class RideProduct: Serializable {

    enum class CardType { ONDEMAND_NORMAL, RESERVATION_NORMAL, RESERVATION_FUTURE_TRAVEL, POI_RECOMMEND }

    /**
     * Because id defaults to a fresh random UUID and is part of equals, two Leisure values built
     * from the same data compare unequal unless the same id is passed.
     */
    data class Leisure(
        val fare: Int,
        val mainImageUrl: String?,
        val topBanner: TopBanner?,
        val additionalCardInfo: List<AdditionalCardInfo>,
        val labelList: List<CardLabel>,
        val productLat: Double,
        val productLng: Double,
        val productId: String,
        val couponText: String?,
        val suggestionText: String?,
        val productMapZoomLevel: Int,

        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage : String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode : String = "LEISURE"
    ) : RideProduct()


}
