/*
 * Pairs the regular booking infos with one shared isFree flag.
 */
package app.booking8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegularBookingInfosResponse(
    val regularBookingInfos: List<RegularBookingInfo>,
    val isFree: Boolean
) : Parcelable
