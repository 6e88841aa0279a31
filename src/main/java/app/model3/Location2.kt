/*
 * A parcelable place with its name, coordinates, address and id; the zone, search target and the
 * two flags default to ETC, Origin and false.
 */
package app.model3

import android.os.Parcelable
import com.kakao.t.library.core.model.SearchTarget
import kotlinx.parcelize.Parcelize

@Parcelize
data class Location2(
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val formattedAddress: String,
    val placeId: String,
    val imageUrl: String? = null,
    val zoneType: ZoneType = ZoneType.ETC,
    val searchTarget: SearchTarget = SearchTarget.Origin,
    val isGuamAirport: Boolean = false,
    val isCurrentPosition: Boolean = false,
) : Parcelable
