/*
 * Holds a search result's name, formatted address, location and place id, without parceling
 * support.
 */
package app.model3

import com.kakao.t.library.core.model.Location

data class SearchData(
    val name: String,
    val formattedAddress: String,
    val geometry: Geometry,
    val placeId: String) {

    data class Geometry(
        val location: Location)
}
