/*
 * Returns a copy of the old ExpandedLocation with keyword and search results set to null and
 * searchTarget set to extra.
 */
package app.map.booking

import app.booking.model2.LocationState
import com.kakao.t.library.core.model.SearchTarget

class SetSearchTargetLambda(
    private val oldValue: LocationState.ExpandedLocation,
    private val extra: SearchTarget
) {
    suspend operator fun invoke(): LocationState.ExpandedLocation {
        val newValue = oldValue.copy(keyword = null, searchResultLocationList = null, searchTarget = extra)
        return newValue
    }
}
