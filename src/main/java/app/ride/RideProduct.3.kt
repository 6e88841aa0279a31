package app.ride

import java.io.Serializable
import java.util.UUID

/**
 * Sealed, so a when over RideProduct can be exhaustive. Java serialization needs every field of
 * each subtype to be serializable too, or writing fails at runtime.
 */
sealed class RideProduct : Serializable {
  /**
   * Java serialization stores enum constants by name, so renaming one breaks reading data already
   * stored.
   */
  enum class CardType {
    ONDEMAND_NORMAL,
    RESERVATION_NORMAL,
    RESERVATION_FUTURE_TRAVEL,
    POI_RECOMMEND,
  }

  data class Label(
    val text: String,
    val bgColor: String,
    val textColor: String,
  )

  // Ev Charging product
  data class EVCharging(
    val fare: Double? = null,
    val stationLat: Double,
    val stationLng: Double,
    val stationId: String,
    val stationName: String,
    val staticMapUrl: String,
    val couponText: String?,
    val chargerAvailable: ElectricChargerAvailable,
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
    override val productCode: String = "CAR_ELECTRO",
  ) : RideProduct()

}
