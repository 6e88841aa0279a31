/*
 * Converts vehicles into parking pass vehicles, deriving each status from matching auto-pick users
 * and identity verification.
 */
@file:JvmName("ParkingPassVehicleKt")

package com.kakao.parking.domain.model

import app.links.Vehicle
import com.kakao.parking.data.model.AutoPickUser

fun List<Vehicle>.toParkingPassVehicles(autoPickUsers: List<AutoPickUser>?): List<ParkingPassVehicle> {
    // Users match by car id and the first match wins; a null user list leaves every vehicle
    // unregistered.
    return map { vehicle ->
        val autoPickUserId = autoPickUsers?.firstOrNull { user ->
            user.car.id == vehicle.id
        }?.id

        // Registered outranks Verified, so a verified vehicle with a matching user is still
        // Registered.
        val status = when {
            autoPickUserId != null -> ParkingPassVehicle.Status.Registered(autoPickUserId)
            vehicle.identityVerified -> ParkingPassVehicle.Status.Verified
            else -> ParkingPassVehicle.Status.Added
        }

        ParkingPassVehicle(
            id = vehicle.id,
            carNumber = vehicle.name,
            modelName = vehicle.modelName,
            imageUrl = vehicle.imageUrl,
            status = status,
        )
    }
}
