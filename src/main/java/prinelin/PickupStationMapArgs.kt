/*
 * Parcelable arguments for the pickup station map: the station to show and the usage stage that
 * opened it.
 */
package prinelin

import android.os.Parcelable
import app.sharing.tiara.SharingTiaraLogger
import com.kakao.rentcar.sharing.domain.entity.Station
import kotlinx.parcelize.Parcelize

@Parcelize
data class PickupStationMapArgs(
    val station: Station,
    val from: SharingTiaraLogger.UsageStage
) : Parcelable
