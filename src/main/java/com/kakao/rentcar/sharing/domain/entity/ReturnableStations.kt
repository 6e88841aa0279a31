/*
 * Wraps a list of returnable stations and classifies it once, on construction, as having none,
 * exactly one, or several stations.
 */
package com.kakao.rentcar.sharing.domain.entity

data class ReturnableStations(
    val stations: List<ReturnableStation>
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; two or more stations give
     * EXIST_STATIONS.
     */
    val result = when {
        stations.isEmpty() -> Result.NOT_EXIST_STATION
        stations.size == 1 -> Result.EXIST_STATION
        else -> Result.EXIST_STATIONS
    }

    data class ReturnableStation(
        val id: String,
        val name: String,
        val returnableRegionName: String,
        val isPenaltyStation: Boolean,
        val penaltyFee: Long
    )

    enum class Result {
        EXIST_STATION,
        EXIST_STATIONS,
        NOT_EXIST_STATION
    }
}
