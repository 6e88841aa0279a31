/*
 * Creates a new VehicleOptions built with true on each call.
 */
package com.kakao.parking.presentation.parkinglot

import app.vehicle2.VehicleOptions

internal object DefaultTrueFactory : () -> VehicleOptions {
    override fun invoke(): VehicleOptions = VehicleOptions(true)
}
