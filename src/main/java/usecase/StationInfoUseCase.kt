/*
 * Fetches a single station's info by id from the sharing point service, unchanged.
 */
package usecase

import com.kakao.rentcar.sharing.domain.entity.Station
import app.sharing.repository.SharingPointService

class StationInfoUseCase(private val stationRepository: SharingPointService) {
  suspend operator fun invoke(stationId: String): Station = stationRepository.getStationInfo(stationId)
}
