/*
 * Holds the serializable settings for one location search: product code, target, feature flags,
 * and an optional start, history and initial coordinate. It also derives targetGroup from target
 * once, at construction.
 */
package place

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.LocationTarget
import java.io.Serializable

data class SearchRequest(
    val productCode: String,
    val target: LocationTarget,
    val canUseFavoritePlaces: Boolean = true,
    val canUseCurrentLocation: Boolean = false,
    val canUseMapLocation: Boolean = false,
    val snapToGate: Boolean = false,
    val modifyCurrentButtonToCityHall: Boolean = false,
    val from: Location? = null,
    val searchHistory: RoutePoint? = null,
    val initCoordinate: Coordinate? = null,
    val message: String? = null,
    val skipValidation: Boolean = false,
) : Serializable {
    // Stops are grouped with destinations; favorites belong to no group.
    val targetGroup: LocationTarget? = when (target) {
        // For example, target STOP gives targetGroup DESTINATION, while any target other than STOP
        // or FAVORITE maps to itself.
        LocationTarget.STOP -> LocationTarget.DESTINATION
        LocationTarget.FAVORITE -> null
        else -> target
    }
}
