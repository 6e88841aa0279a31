/*
 * Pairs a Location with a flag for whether the camera position should change, and toString prints
 * both fields under the name CurrentLocation.
 */
package presentation.home

import com.brisavik.newbike.domain.model.Location

public data class CurrentLocation2(
  public val location: Location,
  public val changeCameraPosition: Boolean,
) {
  public override fun toString(): String = "CurrentLocation(location=$location, changeCameraPosition=$changeCameraPosition)"
}
