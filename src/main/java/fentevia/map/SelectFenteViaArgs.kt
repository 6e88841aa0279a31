/*
 * Bundles the parcelable inputs for the FenteVia selection map: a search address, optional pickup
 * station and car ids, the originating UsageStage, and whether a FenteVia already exists.
 */
package fentevia.map

import android.os.Parcelable
import app.sharing.tiara.SharingTiaraLogger.UsageStage
import com.kakao.rentcar.common.domain.entity.SearchAddress
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectFenteViaArgs(
    val address: SearchAddress,
    val pickupStationId: String?,
    val selectedCarId: String?,
    val from: UsageStage,
    val isExistFenteVia: Boolean
) : Parcelable
