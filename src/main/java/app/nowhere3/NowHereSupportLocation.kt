/*
 * Groups a required region location and name with an optional destination, POI and region code.
 */
package app.nowhere3

import com.kakao.t.library.core.model.Location

data class NowHereSupportLocation(
    val regionLocation: Location,
    val destinationLocation: Location?,
    val poi: PopupInfo2?,
    val regionCode: String?,
    val regionName: String,
)
