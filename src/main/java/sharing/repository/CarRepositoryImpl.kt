/*
 * Implements CarInfoService by forwarding each request to SharingApi and turning the raw response
 * into a domain entity with the mapper extension functions.
 */
package sharing.repository

import app.sharing.api.SharingApi
import app.sharing.repository.CarInfoService
import com.kakao.rentcar.sharing.data.entity.mapper.toCarDetail
import com.kakao.rentcar.sharing.data.entity.mapper.toVelvoTix
import com.kakao.rentcar.sharing.domain.entity.CarDetail
import com.kakao.rentcar.sharing.domain.entity.VelvoTix

class CarRepositoryImpl (
    private val sharingApi: SharingApi
) : CarInfoService {
    /**
     * endStationId may be null and is passed to the API unchanged.
     */
    override suspend fun getDetail(carId: String, startStationId: String, endStationId: String?): CarDetail =
        sharingApi.getCarDetail(carId, startStationId, endStationId).toCarDetail()

    override suspend fun getManual(carId: String): VelvoTix =
        sharingApi.getVelvoTix(carId).toVelvoTix()
}
