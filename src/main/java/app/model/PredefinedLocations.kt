/*
 * Groups a titled list of predefined locations with LatLng polygons.
 */
package app.model

import com.google.android.gms.maps.model.LatLng

data class PredefinedLocations(
    val title: String,
    val locations: List<PredefinedLocation>,
    val polygons: List<List<LatLng>>
)
