package app.parking.mapper

import app.links.Vehicle
import app.vertical.car.VerticalCarInfo
import parking.vehicle.ParkingVehicle
import user.model.Car

/**
 * A missing number or display name becomes an empty string; hasNumber records whether a number was
 * actually present.
 */
fun Car.toNavi(): VerticalCarInfo {
    // The three positional nulls fill the constructor slots between hasNumber and
    // identityVerified.
    return VerticalCarInfo(
        id = id,
        name = display_name ?: "",
        subModelName = subDisplayName,
        number = number ?: "",
        manufacturerName = model?.manufacturer?.name,
        hasNumber = number != null,
        null,
        null,
        null,
        identityVerified = identity_verified
    )
}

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
            ParkingVehicle.VehicleError(
                message = error.message,
                code = when (error.code) {
                    // This when is exhaustive, so adding a Vehicle.ErrorCode breaks compilation
                    // until it is mapped here.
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
 * Same number handling as Car.toNavi: an empty string plus the hasNumber flag.
 */
fun ParkingVehicle.toNavi(): VerticalCarInfo {
    return VerticalCarInfo(
        id = id,
        name = name,
        subModelName = subModelName,
        number = number ?: "",
        manufacturerName = manufacturerName,
        hasNumber = number != null,
        null,
        null,
        null,
        identityVerified = identityVerified
    )
}
