/*
 * Maps vertical car info into composite car models, copying fields one to one.
 */
package cars

import app.vertical.car.VerticalCarInfo
import car.CompositeCar

fun VerticalCarInfo.toCompositeCar(): CompositeCar = CompositeCar(
    id = id,
    name = name,
    subName = subName,
    number = number,
    manufacturerName = manufacturerName,
    isCarNumberExist = isCarNumberExist,
    fuelType = fuelType,
    connectorList = connectorList?.filter { !it.isNullOrEmpty() && it != "no_selection" },
    stationOperatorList = stationOperatorList?.filter { !it.isNullOrEmpty() && it != "no_selection" }
)

fun List<VerticalCarInfo>.toCompositeCarList(): List<CompositeCar> =
    map { it.toCompositeCar() }
