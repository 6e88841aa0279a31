/*
 * Models a Gson-parsed indoor parking push: a pass flag, a coordinate string, a park id and a
 * plate number, plus one nested log of where the car was recorded. Each property maps to a
 * snake_case JSON key.
 */
package parking5

import com.google.gson.annotations.SerializedName

data class ParkingIndoorPush(
    @SerializedName("parking_pass")
    val parkingPass: Boolean,
    @SerializedName("park_coord")
    val parkCoord: String,
    @SerializedName("park_id")
    val parkId: Long,
    @SerializedName("plate_number")
    val plateNumber: String,
    @SerializedName("parking_spot_logs")
    val parkingSpotLogs: ParkingSpotLogs,
) {
    /**
     * Floor and section each appear under two separate keys. Only parkedAt and passedAt are
     * nullable, so either time may be absent from the JSON.
     */
    data class ParkingSpotLogs(
        @SerializedName("pillar")
        val pillar: String,
        @SerializedName("parked_at")
        val parkedAt: String?,
        @SerializedName("eng_floor")
        val engFloor: String,
        @SerializedName("eng_section")
        val engSection: String,
        @SerializedName("passed_at")
        val passedAt: String?,
        @SerializedName("external_id")
        val externalId: String,
        @SerializedName("section")
        val section: String,
        @SerializedName("plate_number")
        val plateNumber: String,
        @SerializedName("id")
        val id: Long,
        @SerializedName("floor")
        val floor: String,
    )
}
