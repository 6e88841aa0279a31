/*
 * Splits a station's cars into return-free and round groups, each carrying a fare description.
 */
package com.kakao.rentcar.sharing.domain.entity

import kotlinx.collections.immutable.ImmutableList

data class StationCarInfo(
    val station: Station,
    val returnFreeCarInfo: StationCarInfo.CarInfo,
    val roundCarInfo: StationCarInfo.CarInfo,
    val isReturnFreeRegion: Boolean,
) {
    /**
     * For example, 2 return-free and 3 round cars give 5.
     */
    val totalCarCount: Int = returnFreeCarInfo.cars.size + roundCarInfo.cars.size

    data class CarInfo(
        val cars: ImmutableList<SharingCar>,
        val fareDescription: String,
    )
}
