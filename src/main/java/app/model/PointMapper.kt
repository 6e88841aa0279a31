/*
 * Converts between Point2 and the Maps LatLng type by copying the latitude and longitude.
 */
package app.model

import com.google.android.gms.maps.model.LatLng

fun Point2.toLatLng() = LatLng(latitude, longitude)

fun LatLng.toPoint() = Point2(latitude, longitude)
