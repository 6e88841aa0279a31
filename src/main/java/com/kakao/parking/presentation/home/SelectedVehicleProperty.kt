/*
 * Property reference to VehicleState.selectedVehicle, usable as a getter function.
 */
package com.kakao.parking.presentation.home

import com.kakao.parking.delegates.vehicle.VehicleState

internal val SelectedVehicleProperty = VehicleState::selectedVehicle
