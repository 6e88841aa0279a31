/*
 * Immutable data holders for one station, its cars in nullable od_rf and od_round lists, and
 * whether the station lies in a return-free region.
 */
package com.kakao.rentcar.sharing.data.entity

data class StationCarInfoVO(
    val station: StationVO,
    val cars: CarsVO,
    val is_return_free_region: Boolean
) {
    data class CarsVO(
        val od_rf: List<SharingCarVO>?,
        val od_round: List<SharingCarVO>?,
        val od_rf_fare_time_comment: String?,
        val od_round_fare_time_comment: String?
    )

    /**
     * Every car has a non-null fare_info, while return_region, car_comment and image_url may be
     * null.
     */
    data class SharingCarVO(
        val id: String,
        val name: String,
        val is_available: Boolean,
        val car_comment: String?,
        val image_url: String?,
        val fare_info: FareInfoVO,
        val fuel_type: String,
        val fuel_remaining_percentage: Float,
        val origin_region: String,
        val return_region: String?,
        val type: String
    ) {
        data class FareInfoVO(
            val fare: Long,
            val discount_comment: String?
        )
    }
}
