/*
 * Maps a vertical car record to a ParkingCar by copying each same-named property one to one.
 */
package carmapper

import app.vertical.car.VerticalCarInfo
import parking7.ParkingCar

fun VerticalCarInfo.toParkingCar(): ParkingCar = ParkingCar(
    id = id,
    name = name,
    subName = subName,
    number = number,
    manufacturerName = manufacturerName,
    isCarNumberExist = isCarNumberExist,
    fuelType = fuelType,
    connectorList = connectorList,
    stationOperatorList = stationOperatorList,
)
