package mapsearch

import android.os.Parcelable
import com.kakao.rentcar.domain.entity.SearchAddress
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the older delivery map screen: the address the map opens on.
 */
@Parcelize
data class MapSearchArgs(val searchAddress: SearchAddress) : Parcelable
