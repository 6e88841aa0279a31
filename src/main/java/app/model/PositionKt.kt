/*
 * Converts a Position to a Maps LatLng and drops the bearing.
 */
package app.model

import com.google.android.gms.maps.model.LatLng

fun Position.toLatLng(): LatLng{
    return LatLng(latitude, longitude)
}
