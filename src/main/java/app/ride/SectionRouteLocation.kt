/*
 * A stop or point with a name and coordinates; stationId may be null.
 */
package app.ride

import java.io.Serializable

data class SectionRouteLocation(
  val stationId: String?, // 정류장/역 ID
  val name: String,
  val lat: Double,
  val lng: Double,
) : Serializable
