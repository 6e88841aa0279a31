/*
 * Builds the display text for the ride location being edited: origin, waypoint or destination.
 * Both lateinit fields must be set before the text is read, or access throws
 * UninitializedPropertyAccessException.
 */
package app.taxi.call

import app.reservation.RideState
import app.resources8.StringIds
import app.taxi.tiara.TimeFormatter
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.taxi.model.LocationItem

class AppointedReservationTargetLocation : BaseViewModel() {
    lateinit var target: RideState.Edit.EditTarget
    lateinit var targetLocation: LocationItem

    /**
     * For origin and destination, a location whose source is CURRENT gets a localized prefix and
     * ": ", as in "prefix: name". Waypoints never get a prefix.
     */
    fun getTargetLocationText(): String = when (target) {
        RideState.Edit.EditTarget.ORIG -> {
            val location = targetLocation
            buildString {
                if (location.source == Pointable.Source.CURRENT) {
                    append(TimeFormatter.getString(StringIds.base_current_location_prefix))
                    append(": ")
                }
                // The origin shows name, while waypoint and destination show displayName, or empty
                // when it is null.
                append(location.name)
            }
        }
        RideState.Edit.EditTarget.WAYPOINT -> {
            targetLocation.displayName ?: ""
        }
        RideState.Edit.EditTarget.DEST -> {
            val location = targetLocation
            buildString {
                if (location.source == Pointable.Source.CURRENT) {
                    append(TimeFormatter.getString(StringIds.base_current_location_prefix))
                    append(": ")
                }
                append(targetLocation.displayName ?: "")
            }
        }
    }
}
