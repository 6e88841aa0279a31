/*
 * Decodes counts of nearby charging stations split into four charger categories, each given as a
 * Status holding output, ready and total numbers.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

/**
 * Every category is nullable, so a key missing from the JSON leaves that property null instead of
 * a zeroed Status.
 */
data class ElectroNearStationCountRespModel(
        @SerializedName("rapid")
        val rapid: Status?,
        @SerializedName("slow")
        val slow: Status?,
        @SerializedName("destination_charger")
        val destinationCharger: Status?,
        @SerializedName("super_charger")
        val superCharger: Status?,
) {
    /**
     * The counts are plain Ints, so Gson leaves any absent count at 0.
     */
    data class Status(
            @SerializedName("output")
            val output: Int,
            @SerializedName("ready")
            val ready: Int,
            @SerializedName("total")
            val total: Int,
    )
}
