/*
 * Request body listing the station ids to fetch as bookmarks, together with an output coordinate
 * system name.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

data class ElectroBookmarkRequest(
        @SerializedName("output_coord_system")
        val outputCoordSystem: String,
        @SerializedName("station_ids")
        val stationIds: List<Int>,
)
