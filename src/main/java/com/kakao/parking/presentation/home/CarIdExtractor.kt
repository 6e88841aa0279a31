/*
 * Maps a parking in/out log to the id of its car.
 */
package com.kakao.parking.presentation.home

import com.kakao.parking.data.model.ParkingInOutLog

internal object CarIdExtractor : (ParkingInOutLog) -> String {
    override fun invoke(log: ParkingInOutLog): String {
        return log.car.id
    }
}
