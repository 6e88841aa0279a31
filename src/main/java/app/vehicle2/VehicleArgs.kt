/*
 * Parcelable wrapper that passes VehicleOptions around as a single argument object.
 */
package app.vehicle2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VehicleArgs(
    val vehicleOptions: VehicleOptions,
) : Parcelable
