/*
 * Describes a named map zone as polygons to include and exclude, display points and a type string.
 */
package app.model

import com.google.android.gms.maps.model.LatLng

data class PredefinedZones(
    val name: String,
    val includePolygons: List<List<LatLng>>,
    val excludePolygons: List<List<LatLng>>,
    val displayPoints: List<LatLng>,
    val type: String,
) {
    companion object {
        const val TYPE_BLOCKED = "BLOCKED"
    }
}
