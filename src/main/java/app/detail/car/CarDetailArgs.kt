/*
 * Parcelable arguments naming a car, its start station, an optional end station and the
 * originating usage stage.
 */
package app.detail.car

import android.os.Parcelable
import app.sharing.tiara.SharingTiaraLogger
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarDetailArgs(
    val carId: String,
    val startStationId: String,
    val endStationId: String?,
    val from: SharingTiaraLogger.UsageStage
) : Parcelable
