/*
 * Lists push statuses that Gson maps from lowercase snake_case JSON strings, for example
 * service_in_use to SERVICE_IN_USE.
 */
package parking5

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Under Gson's default enum handling, a string that matches no constant deserializes to null
 * rather than failing.
 */
enum class ParkingIndoorPushStatus : Serializable {
    @SerializedName("picked")
    PICKED,

    @SerializedName("ready")
    READY,

    @SerializedName("failed")
    FAILED,

    @SerializedName("entered")
    ENTERED,

    @SerializedName("exited")
    EXITED,

    @SerializedName("service_in_use")
    SERVICE_IN_USE,

    @SerializedName("completed")
    COMPLETED,

    @SerializedName("cancelled")
    CANCELLED,

    @SerializedName("indoor_parked")
    INDOOR_PARKED,
}
