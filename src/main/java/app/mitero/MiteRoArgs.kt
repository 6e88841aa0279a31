/*
 * Parcelable screen arguments, generated by @Parcelize: an optional selected car id, pickup and
 * initial via stations, and the usage stage for analytics.
 */
package app.mitero

import android.os.Parcelable
import app.sharing.tiara.SharingTiaraLogger
import com.kakao.rentcar.sharing.domain.entity.Station
import kotlinx.parcelize.Parcelize

@Parcelize
data class MiteRoArgs(
    val selectedCarId: String?,
    val pickupStation: Station,
    val initialFenteVia: Station,
    val from: SharingTiaraLogger.UsageStage,
) : Parcelable
