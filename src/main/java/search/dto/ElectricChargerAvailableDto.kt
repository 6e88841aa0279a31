/*
 * Gson-mapped availability holding one ElectricChargerStatsDto for each of four charger kinds:
 * slow, rapid, super and destination.
 */
package search.dto

import com.google.gson.annotations.SerializedName

data class ElectricChargerAvailableDto(
    @SerializedName("slow") val slow: ElectricChargerStatsDto,
    @SerializedName("rapid") val rapid: ElectricChargerStatsDto,
    @SerializedName("super_charger") val superCharger: ElectricChargerStatsDto,
    @SerializedName("destination_charger") val destinationCharger: ElectricChargerStatsDto
)
