/*
 * Carries a location search's inputs as one parcelable value; the station ID, car ID and hint may
 * each be null.
 */
package app.location2

import android.os.Parcelable
import app.sharing.tiara.SharingTiaraLogger
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchLocationArgs(
    val pickupStationId: String?,
    val selectedCarId: String?,
    val from: SharingTiaraLogger.UsageStage,
    val isExistFenteVia: Boolean,
    val customInputBoxHint: String?
) : Parcelable
