/*
 * Groups a returnable region's name and penalty fee with the stations listed under it.
 */
package com.kakao.rentcar.sharing.data.entity

data class ReturnableStationsVO(
    val returnable_region_name: String,
    val penalty_fee: Long,
    val returnable_stations: List<ReturnableStationVO>
) {
    data class ReturnableStationVO(
        val id: String,
        val name: String,
        val is_penalty_station: Boolean
    )
}
