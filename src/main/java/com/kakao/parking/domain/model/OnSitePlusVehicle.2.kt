package com.kakao.parking.domain.model

import com.kakao.parking.data.model.AutoPickUser
import vehicle.Vehicle

/**
 * The first auto-pick user whose car id matches wins. A null list leaves every vehicle
 * unregistered.
 */
fun List<Vehicle>.toOnSitePlusVehicle(autoPickUsers: List<AutoPickUser>?): List<OnSitePlusVehicle> = map { vehicle ->
    val autoPickUserId = autoPickUsers?.firstOrNull { it.car.id == vehicle.id }?.id

    OnSitePlusVehicle(
        id = vehicle.id,
        name = vehicle.name,
        modelName = vehicle.modelName,
        imageUrl = vehicle.imageUrl,
        status = when {
            // Registration outranks identity verification, so a verified, registered vehicle
            // reports Registered.
            autoPickUserId != null -> OnSitePlusVehicle.Status.Registered(autoPickUserId)
            vehicle.identityVerified -> OnSitePlusVehicle.Status.Verified
            else -> OnSitePlusVehicle.Status.Added
        },
    )
}
