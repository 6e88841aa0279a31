/*
 * Request body pairing an output coordinate system name with a station id.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

/**
 * stationId is nullable but has no default, so every caller must pass it, even as null.
 */
data class ElectroStationBookmarkRequest(

    @SerializedName("output_coord_system")
    val outputCoordSystem: String,

    @SerializedName("station_id")
    val stationId: Int?

)
