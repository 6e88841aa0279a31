/*
 * Parcelable option flags; adding vehicles is off unless the flag is true.
 */
package app.vehicle2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VehicleOptions(
    val isSupportAddVehicle: Boolean = false,
) : Parcelable
