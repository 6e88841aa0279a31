/*
 * Bundles the selected car, the pickup and optional dropoff station IDs, the pickup distance, the
 * remaining fuel and the referrer details into one Parcelable value that can travel through
 * Android Bundles.
 */
package sharing.presentation.reservation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker.HomeSection

@Parcelize
data class ReservationArgs(
    val selectedCarId: String,
    val pickupStationId: String,
    val dropoffStationId: String?,
    val pickupStationDistance: Int,
    val carRemainFuel: Float,
    override val referrerAppScheme: String?,
    override val referrerPage: HomeSection? = null,
) : ReferrerInfo, Parcelable
