/*
 * Fetches a car's detail for a start station and an optional end station, and the car's manual by
 * car id.
 */
package app.sharing.repository

import com.kakao.rentcar.sharing.domain.entity.CarDetail
import com.kakao.rentcar.sharing.domain.entity.VelvoTix

interface CarInfoService {
    suspend fun getDetail(carId: String, startStationId: String, endStationId: String?): CarDetail
    suspend fun getManual(carId: String): VelvoTix
}
