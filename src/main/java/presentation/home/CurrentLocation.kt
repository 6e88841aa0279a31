package presentation.home

import com.brisavik.newbike.domain.model.Location

/**
 * The user's location as the bike home map last received it. changeCameraPosition is true for the
 * first location only, so the camera follows the user once and then stays where the user moved it.
 */
data class CurrentLocation(
    val location: Location,
    val changeCameraPosition: Boolean,
)
