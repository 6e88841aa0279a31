/*
 * Immutable car record whose fuel type comes from VerticalCarInfo; nullable fields and lists may
 * be absent.
 */
package parking7

import app.vertical.car.VerticalCarInfo

data class ParkingCar(
  val id: String,
  val name: String,
  val subName: String?,
  val number: String,
  val manufacturerName: String?,
  val isCarNumberExist: Boolean,
  val fuelType: VerticalCarInfo.FuelType?,
  val connectorList: List<String>?,
  val stationOperatorList: List<String>?
)
