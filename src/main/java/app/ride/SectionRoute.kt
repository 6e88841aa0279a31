/*
 * One route leg between two locations; time is required, while fare and product code may be null.
 */
package app.ride

import java.io.Serializable

data class SectionRoute(
  val vehicle: TransportMode,
  val vehicleType: TrainType?,
  val productCode: String?,
  val fare: Int?,
  val time: Int,
  val origin: SectionRouteLocation, // 출발지
  val destination: SectionRouteLocation, // 목적지
) : Serializable
