/*
 * Converts vehicle models into VerticalCarInfo and ParkingVehicle. Fuel, connector and
 * station-operator lists are always null in these results.
 */
package app.parking.mapper

import app.links.Vehicle
import app.vertical.car.VerticalCarInfo
import parking.vehicle.ParkingVehicle
import user.model.Car

/**
 * A missing number or display name becomes an empty string; isCarNumberExist records whether a
 * number was actually present.
 */
fun Car.toNavi(): VerticalCarInfo {
    return VerticalCarInfo(
        id = id,
        name = display_name ?: "",
        subName = subDisplayName,
        number = number ?: "",
        manufacturerName = model?.manufacturer?.name,
        isCarNumberExist = number != null,
        fuelType = null,
        connectorList = null,
        stationOperatorList = null,
        identityVerified = identity_verified
    )
}

/**
 * Number is passed through unchanged, so a null number survives here and only becomes "" in
 * ParkingVehicle.toNavi. Error is converted only when present, and its code maps INFO and NUMBER
 * by name in a when with no else branch.
 */
fun Vehicle.toParking(): ParkingVehicle {
    return ParkingVehicle(
        id = id,
        name = name,
        modelId = modelId,
        modelName = modelName,
        manufacturerId = manufacturerId,
        manufacturerName = manufacturerName,
        imageUrl = imageUrl,
        identityVerified = identityVerified,
        error = error?.let { error ->
            ParkingVehicle.Error(
                message = error.message,
                code = when (error.code) {
                    Vehicle.ErrorCode.INFO -> ParkingVehicle.ErrorCode.INFO
                    Vehicle.ErrorCode.NUMBER -> ParkingVehicle.ErrorCode.NUMBER
                }
            )
        },
        number = number,
        noModel = noModel,
        subModelName = subModelName,
    )
}

/**
 * Same number handling as Car.toNavi: an empty string plus the isCarNumberExist flag.
 */
fun ParkingVehicle.toNavi(): VerticalCarInfo {
    // Name and manufacturer are copied directly, and subName comes from subModelName.
    return VerticalCarInfo(
        id = id,
        name = name,
        subName = subModelName,
        number = number ?: "",
        manufacturerName = manufacturerName,
        isCarNumberExist = number != null,
        fuelType = null,
        connectorList = null,
        stationOperatorList = null,
        identityVerified = identityVerified
    )
}
