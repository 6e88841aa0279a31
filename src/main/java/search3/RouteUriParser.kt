/*
 * Turns a URI string into a FromTo by reading origin_ and dest_ query parameters through a local
 * Uri extension, returning null when either side lacks a latitude or longitude, or ends up with a
 * blank title.
 */
package search3

import app.location.model.FromTo
import app.location.model.BelveRoLocation
import android.net.Uri

fun parseFromTo(scheme: String): FromTo? {
    val uri = Uri.parse(scheme)

    // Returns null when the latitude or longitude for the prefix is missing.
    fun Uri.getSearchLocation(prefix: String, isOrigin: Boolean): BelveRoLocation? {
        val name = getQueryParameter("${prefix}_name")
        val address = getQueryParameter("${prefix}_adr")
        val lat = getQueryParameter("${prefix}_lat")?.toDouble() ?: return null
        val lng = getQueryParameter("${prefix}_lng")?.toDouble() ?: return null
        // isCurrentLocation matches the exact string "true", so "TRUE" or "1" gives false; for
        // dest it is always false.
        return BelveRoLocation(
            null,
            lat,
            lng,
            name = name,
            address = address,
            isCurrentLocation = if (isOrigin) getQueryParameter("isOriginCurrentLocation") == "true" else false
        )
    }

    val origin = uri.getSearchLocation(prefix = "origin", isOrigin = true) ?: return null
    val dest = uri.getSearchLocation(prefix = "dest", isOrigin = false) ?: return null

    // Both titles must be non-blank; one blank title is enough to return null.
    return if (!(origin.title.isBlank() || dest.title.isBlank())) {
        FromTo(origin, dest)
    } else {
        null
    }
}
